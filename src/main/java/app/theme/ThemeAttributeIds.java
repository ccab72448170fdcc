/*
 * Holds a table of int values that is filled once, inside the static initializer, and exposed as
 * public static final fields: 356 scalar constants holding small numbers from 0 to 66, then 135
 * int arrays holding much larger values. Nothing here computes anything; every assignment is a
 * literal, so no value depends on another field or on run-time input. The static block runs when
 * the class is first initialized, for example on the first read of any field, and the JVM finishes
 * it before any thread can see the fields. Scalar values repeat freely, so a number alone does not
 * tell which field it came from.
 */
package app.theme;

/**
 * Being abstract only blocks a direct new ThemeAttributeIds(); every member is static, so callers
 * read the fields through the class name and no instance state exists.
 */
public abstract class ThemeAttributeIds {
    /**
     * This and every other field here is a blank final. It has no initializer on its declaration,
     * so the static block must assign it exactly once, or compilation fails. Because of that it is
     * not a compile-time constant. It cannot serve as a switch case label, and readers in other
     * classes fetch it at run time rather than having the number copied in when they are compiled.
     */
    public static final int ATTR_A1;
    /**
     * Values are not unique across fields: this one ends up 0, as do ATTR_B0, ATTR_C1, ATTR_D4 and
     * many more. A map or set keyed on these ints would merge them into one entry.
     */
    public static final int ATTR_A3;
    public static final int ATTR_A4;
    public static final int ATTR_A5;
    public static final int ATTR_A7;
    public static final int ATTR_B0;
    public static final int ATTR_B3;
    public static final int ATTR_B5;
    public static final int ATTR_B7;
    public static final int ATTR_C0;
    public static final int ATTR_C1;
    public static final int ATTR_C3;
    public static final int ATTR_C7;
    public static final int ATTR_D0;
    public static final int ATTR_D1;
    public static final int ATTR_D4;
    public static final int ATTR_D7;
    public static final int ATTR_E0;
    public static final int ATTR_E3;
    public static final int ATTR_E4;
    public static final int ATTR_E7;
    /**
     * Names are case-sensitive and the suffix is part of the name, so ATTR_F, ATTR_F0 and ATTR_F1
     * are unrelated fields with their own values (1, 5 and 0 in the static block).
     */
    public static final int ATTR_F;
    public static final int ATTR_F0;
    public static final int ATTR_F1;
    public static final int ATTR_F3;
    public static final int ATTR_F4;
    public static final int ATTR_F7;
    public static final int ATTR_G;
    public static final int ATTR_G0;
    public static final int ATTR_G1;
    public static final int ATTR_G2;
    public static final int ATTR_G3;
    public static final int ATTR_G4;
    public static final int ATTR_G7;
    public static final int ATTR_H;
    public static final int ATTR_H0;
    public static final int ATTR_H1;
    public static final int ATTR_H2;
    public static final int ATTR_H3;
    public static final int ATTR_H4;
    public static final int ATTR_H6;
    public static final int ATTR_H7;
    public static final int ATTR_I;
    public static final int ATTR_I0;
    public static final int ATTR_I2;
    public static final int ATTR_I3;
    public static final int ATTR_I5;
    public static final int ATTR_I6;
    public static final int ATTR_I7;
    public static final int ATTR_J;
    public static final int ATTR_J0;
    public static final int ATTR_J3;
    public static final int ATTR_J6;
    public static final int ATTR_J7;
    public static final int ATTR_K;
    public static final int ATTR_K0;
    public static final int ATTR_K3;
    public static final int ATTR_K6;
    public static final int ATTR_K7;
    public static final int ATTR_L;
    public static final int ATTR_L0;
    public static final int ATTR_L3;
    public static final int ATTR_L6;
    public static final int ATTR_L7;
    public static final int ATTR_M;
    public static final int ATTR_M0;
    public static final int ATTR_M6;
    public static final int ATTR_M7;
    public static final int ATTR_N0;
    public static final int ATTR_N3;
    public static final int ATTR_N5;
    public static final int ATTR_N6;
    public static final int ATTR_N7;
    public static final int ATTR_O;
    public static final int ATTR_O0;
    public static final int ATTR_O3;
    public static final int ATTR_O6;
    public static final int ATTR_O7;
    public static final int ATTR_P;
    public static final int ATTR_P0;
    public static final int ATTR_P3;
    public static final int ATTR_P5;
    public static final int ATTR_P6;
    public static final int ATTR_P7;
    public static final int ATTR_Q;
    public static final int ATTR_Q0;
    public static final int ATTR_Q3;
    public static final int ATTR_Q6;
    public static final int ATTR_Q7;
    public static final int ATTR_R;
    public static final int ATTR_R0;
    public static final int ATTR_R3;
    public static final int ATTR_R6;
    public static final int ATTR_R7;
    public static final int ATTR_S;
    public static final int ATTR_S0;
    public static final int ATTR_S2;
    public static final int ATTR_S3;
    public static final int ATTR_S5;
    public static final int ATTR_S6;
    public static final int ATTR_S7;
    public static final int ATTR_T;
    public static final int ATTR_T0;
    public static final int ATTR_T2;
    public static final int ATTR_T3;
    public static final int ATTR_T5;
    public static final int ATTR_T6;
    public static final int ATTR_T7;
    public static final int ATTR_U;
    public static final int ATTR_U0;
    public static final int ATTR_U3;
    public static final int ATTR_U5;
    public static final int ATTR_U7;
    public static final int ATTR_V;
    public static final int ATTR_V0;
    public static final int ATTR_V3;
    public static final int ATTR_V4;
    public static final int ATTR_V5;
    public static final int ATTR_V6;
    public static final int ATTR_V7;
    public static final int ATTR_W;
    public static final int ATTR_W0;
    public static final int ATTR_W2;
    public static final int ATTR_W3;
    public static final int ATTR_W4;
    public static final int ATTR_W5;
    public static final int ATTR_W7;
    public static final int ATTR_X;
    public static final int ATTR_X0;
    public static final int ATTR_X1;
    public static final int ATTR_X2;
    public static final int ATTR_X4;
    public static final int ATTR_X5;
    public static final int ATTR_X6;
    public static final int ATTR_X7;
    public static final int ATTR_Y;
    public static final int ATTR_Y0;
    public static final int ATTR_Y1;
    public static final int ATTR_Y2;
    public static final int ATTR_Y3;
    public static final int ATTR_Y4;
    public static final int ATTR_Y5;
    public static final int ATTR_Y6;
    public static final int ATTR_Y7;
    public static final int ATTR_Z;
    public static final int ATTR_Z0;
    public static final int ATTR_Z2;
    public static final int ATTR_Z3;
    public static final int ATTR_Z4;
    public static final int ATTR_Z5;
    public static final int ATTR_Z6;
    public static final int ATTR_Z7;
    /**
     * The lowercase-letter fields are separate from their uppercase look-alikes: ATTR_a1 is
     * assigned 26 while ATTR_A1 is assigned 2.
     */
    public static final int ATTR_a1;
    public static final int ATTR_a2;
    public static final int ATTR_a4;
    public static final int ATTR_a5;
    public static final int ATTR_a6;
    public static final int ATTR_a7;
    public static final int ATTR_a8;
    public static final int ATTR_b1;
    public static final int ATTR_b2;
    public static final int ATTR_b4;
    public static final int ATTR_b5;
    public static final int ATTR_b6;
    public static final int ATTR_b7;
    public static final int ATTR_b8;
    public static final int ATTR_c0;
    public static final int ATTR_c1;
    public static final int ATTR_c2;
    public static final int ATTR_c3;
    public static final int ATTR_c4;
    public static final int ATTR_c5;
    public static final int ATTR_c7;
    public static final int ATTR_c8;
    public static final int ATTR_d0;
    public static final int ATTR_d1;
    public static final int ATTR_d2;
    public static final int ATTR_d3;
    public static final int ATTR_d4;
    public static final int ATTR_d5;
    public static final int ATTR_d6;
    public static final int ATTR_d7;
    public static final int ATTR_d8;
    public static final int ATTR_e0;
    public static final int ATTR_e1;
    public static final int ATTR_e2;
    public static final int ATTR_e3;
    public static final int ATTR_e4;
    public static final int ATTR_e5;
    public static final int ATTR_e6;
    public static final int ATTR_e7;
    public static final int ATTR_e8;
    public static final int ATTR_f0;
    public static final int ATTR_f1;
    public static final int ATTR_f2;
    public static final int ATTR_f4;
    public static final int ATTR_f5;
    public static final int ATTR_f6;
    public static final int ATTR_f7;
    public static final int ATTR_f8;
    public static final int ATTR_g0;
    public static final int ATTR_g1;
    public static final int ATTR_g2;
    public static final int ATTR_g3;
    public static final int ATTR_g4;
    public static final int ATTR_g5;
    public static final int ATTR_g6;
    public static final int ATTR_g7;
    public static final int ATTR_g8;
    public static final int ATTR_h0;
    public static final int ATTR_h1;
    public static final int ATTR_h2;
    public static final int ATTR_h3;
    public static final int ATTR_h4;
    public static final int ATTR_h5;
    public static final int ATTR_h6;
    public static final int ATTR_h7;
    public static final int ATTR_h8;
    public static final int ATTR_i0;
    public static final int ATTR_i1;
    public static final int ATTR_i2;
    public static final int ATTR_i3;
    public static final int ATTR_i5;
    public static final int ATTR_i6;
    public static final int ATTR_i7;
    public static final int ATTR_i8;
    public static final int ATTR_j0;
    public static final int ATTR_j1;
    public static final int ATTR_j2;
    public static final int ATTR_j3;
    public static final int ATTR_j4;
    public static final int ATTR_j5;
    public static final int ATTR_j6;
    public static final int ATTR_j7;
    public static final int ATTR_j8;
    public static final int ATTR_k0;
    public static final int ATTR_k1;
    public static final int ATTR_k2;
    public static final int ATTR_k3;
    public static final int ATTR_k4;
    public static final int ATTR_k5;
    public static final int ATTR_k6;
    public static final int ATTR_k7;
    /**
     * ATTR_l and ATTR_l8 are both assigned 0 below, yet they are distinct fields; changing one
     * leaves the other untouched.
     */
    public static final int ATTR_l;
    public static final int ATTR_l0;
    public static final int ATTR_l1;
    public static final int ATTR_l2;
    public static final int ATTR_l3;
    public static final int ATTR_l4;
    public static final int ATTR_l5;
    public static final int ATTR_l6;
    public static final int ATTR_l7;
    public static final int ATTR_l8;
    public static final int ATTR_m;
    public static final int ATTR_m0;
    public static final int ATTR_m1;
    public static final int ATTR_m2;
    public static final int ATTR_m3;
    public static final int ATTR_m5;
    public static final int ATTR_m7;
    public static final int ATTR_m8;
    public static final int ATTR_n;
    public static final int ATTR_n0;
    public static final int ATTR_n1;
    public static final int ATTR_n2;
    public static final int ATTR_n3;
    public static final int ATTR_n5;
    public static final int ATTR_n7;
    public static final int ATTR_n8;
    public static final int ATTR_o;
    public static final int ATTR_o0;
    public static final int ATTR_o1;
    public static final int ATTR_o2;
    public static final int ATTR_o3;
    public static final int ATTR_o4;
    public static final int ATTR_o5;
    public static final int ATTR_o7;
    public static final int ATTR_p;
    public static final int ATTR_p0;
    public static final int ATTR_p3;
    public static final int ATTR_p4;
    public static final int ATTR_p5;
    public static final int ATTR_p6;
    public static final int ATTR_p7;
    public static final int ATTR_q;
    public static final int ATTR_q0;
    public static final int ATTR_q1;
    public static final int ATTR_q2;
    public static final int ATTR_q3;
    public static final int ATTR_q5;
    public static final int ATTR_q6;
    public static final int ATTR_q7;
    public static final int ATTR_r;
    public static final int ATTR_r0;
    public static final int ATTR_r1;
    public static final int ATTR_r3;
    public static final int ATTR_r4;
    public static final int ATTR_r5;
    public static final int ATTR_r6;
    public static final int ATTR_r7;
    public static final int ATTR_s;
    public static final int ATTR_s0;
    public static final int ATTR_s1;
    public static final int ATTR_s2;
    public static final int ATTR_s3;
    public static final int ATTR_s4;
    public static final int ATTR_s5;
    public static final int ATTR_s6;
    public static final int ATTR_s7;
    public static final int ATTR_t0;
    public static final int ATTR_t1;
    public static final int ATTR_t2;
    public static final int ATTR_t3;
    public static final int ATTR_t5;
    public static final int ATTR_t6;
    public static final int ATTR_t7;
    public static final int ATTR_u0;
    public static final int ATTR_u1;
    public static final int ATTR_u3;
    public static final int ATTR_u4;
    public static final int ATTR_u5;
    public static final int ATTR_u6;
    public static final int ATTR_u7;
    public static final int ATTR_v;
    public static final int ATTR_v0;
    public static final int ATTR_v1;
    public static final int ATTR_v3;
    public static final int ATTR_v4;
    public static final int ATTR_v5;
    public static final int ATTR_v6;
    public static final int ATTR_v7;
    public static final int ATTR_w;
    public static final int ATTR_w0;
    public static final int ATTR_w1;
    public static final int ATTR_w3;
    public static final int ATTR_w4;
    public static final int ATTR_w5;
    public static final int ATTR_w6;
    public static final int ATTR_w7;
    public static final int ATTR_x;
    public static final int ATTR_x2;
    public static final int ATTR_x3;
    public static final int ATTR_x5;
    public static final int ATTR_x7;
    public static final int ATTR_y1;
    public static final int ATTR_y2;
    public static final int ATTR_y3;
    public static final int ATTR_y4;
    public static final int ATTR_y5;
    public static final int ATTR_y7;
    public static final int ATTR_z0;
    public static final int ATTR_z1;
    public static final int ATTR_z2;
    public static final int ATTR_z4;
    public static final int ATTR_z5;
    public static final int ATTR_z7;
    /**
     * From here the fields are int arrays. final fixes only which array object the field refers
     * to, not its elements, and every reader gets that same shared object rather than a copy of
     * it.
     */
    public static final int[] ATTRS_a;
    public static final int[] ATTRS_b;
    public static final int[] ATTRS_c;
    public static final int[] ATTRS_d;
    public static final int[] ATTRS_e;
    public static final int[] ATTRS_f;
    public static final int[] ATTRS_g;
    public static final int[] ATTRS_h;
    public static final int[] ATTRS_i;
    public static final int[] ATTRS_j;
    public static final int[] ATTRS_k;
    public static final int[] ATTRS_t;
    public static final int[] ATTRS_u;
    public static final int[] ATTRS_y;
    public static final int[] ATTRS_z;
    /**
     * ATTRS_A and ATTRS_a differ only in letter case and hold different contents, 7 values versus
     * 29, so a typo in case silently picks the other array.
     */
    public static final int[] ATTRS_A;
    public static final int[] ATTRS_B;
    public static final int[] ATTRS_C;
    public static final int[] ATTRS_D;
    public static final int[] ATTRS_E;
    public static final int[] ATTRS_N;
    /**
     * These array names reuse letter-plus-digit suffixes also found on scalar fields, but the code
     * does not link an array to any scalar of a similar name.
     */
    public static final int[] ATTRS_a0;
    public static final int[] ATTRS_b0;
    public static final int[] ATTRS_x0;
    public static final int[] ATTRS_y0;
    public static final int[] ATTRS_A0;
    public static final int[] ATTRS_p1;
    public static final int[] ATTRS_x1;
    public static final int[] ATTRS_B1;
    public static final int[] ATTRS_E1;
    public static final int[] ATTRS_I1;
    public static final int[] ATTRS_J1;
    public static final int[] ATTRS_K1;
    public static final int[] ATTRS_L1;
    public static final int[] ATTRS_M1;
    public static final int[] ATTRS_N1;
    public static final int[] ATTRS_O1;
    public static final int[] ATTRS_P1;
    public static final int[] ATTRS_Q1;
    public static final int[] ATTRS_R1;
    public static final int[] ATTRS_S1;
    public static final int[] ATTRS_T1;
    public static final int[] ATTRS_U1;
    public static final int[] ATTRS_V1;
    public static final int[] ATTRS_W1;
    public static final int[] ATTRS_Z1;
    public static final int[] ATTRS_p2;
    public static final int[] ATTRS_r2;
    public static final int[] ATTRS_u2;
    public static final int[] ATTRS_v2;
    public static final int[] ATTRS_w2;
    public static final int[] ATTRS_A2;
    public static final int[] ATTRS_B2;
    public static final int[] ATTRS_C2;
    public static final int[] ATTRS_D2;
    public static final int[] ATTRS_E2;
    public static final int[] ATTRS_F2;
    public static final int[] ATTRS_J2;
    public static final int[] ATTRS_K2;
    public static final int[] ATTRS_L2;
    public static final int[] ATTRS_M2;
    public static final int[] ATTRS_N2;
    public static final int[] ATTRS_O2;
    public static final int[] ATTRS_P2;
    public static final int[] ATTRS_Q2;
    public static final int[] ATTRS_R2;
    public static final int[] ATTRS_U2;
    public static final int[] ATTRS_V2;
    public static final int[] ATTRS_a3;
    public static final int[] ATTRS_b3;
    public static final int[] ATTRS_f3;
    public static final int[] ATTRS_z3;
    public static final int[] ATTRS_D3;
    public static final int[] ATTRS_M3;
    public static final int[] ATTRS_X3;
    public static final int[] ATTRS_i4;
    public static final int[] ATTRS_m4;
    public static final int[] ATTRS_n4;
    public static final int[] ATTRS_q4;
    public static final int[] ATTRS_t4;
    public static final int[] ATTRS_x4;
    public static final int[] ATTRS_B4;
    public static final int[] ATTRS_C4;
    public static final int[] ATTRS_I4;
    public static final int[] ATTRS_J4;
    public static final int[] ATTRS_K4;
    public static final int[] ATTRS_L4;
    public static final int[] ATTRS_M4;
    public static final int[] ATTRS_N4;
    public static final int[] ATTRS_O4;
    public static final int[] ATTRS_P4;
    public static final int[] ATTRS_Q4;
    public static final int[] ATTRS_R4;
    public static final int[] ATTRS_S4;
    public static final int[] ATTRS_T4;
    public static final int[] ATTRS_U4;
    public static final int[] ATTRS_C5;
    public static final int[] ATTRS_D5;
    public static final int[] ATTRS_E5;
    public static final int[] ATTRS_F5;
    public static final int[] ATTRS_G5;
    public static final int[] ATTRS_H5;
    public static final int[] ATTRS_J5;
    public static final int[] ATTRS_K5;
    public static final int[] ATTRS_L5;
    public static final int[] ATTRS_M5;
    public static final int[] ATTRS_O5;
    public static final int[] ATTRS_Q5;
    public static final int[] ATTRS_R5;
    public static final int[] ATTRS_c6;
    public static final int[] ATTRS_m6;
    public static final int[] ATTRS_n6;
    public static final int[] ATTRS_o6;
    public static final int[] ATTRS_x6;
    public static final int[] ATTRS_y6;
    public static final int[] ATTRS_z6;
    public static final int[] ATTRS_A6;
    public static final int[] ATTRS_B6;
    public static final int[] ATTRS_C6;
    public static final int[] ATTRS_D6;
    public static final int[] ATTRS_E6;
    public static final int[] ATTRS_F6;
    public static final int[] ATTRS_G6;
    public static final int[] ATTRS_U6;
    public static final int[] ATTRS_W6;
    public static final int[] ATTRS_k8;
    public static final int[] ATTRS_o8;
    public static final int[] ATTRS_p8;
    public static final int[] ATTRS_q8;
    public static final int[] ATTRS_r8;
    public static final int[] ATTRS_s8;
    public static final int[] ATTRS_t8;
    public static final int[] ATTRS_u8;
    public static final int[] ATTRS_v8;
    /**
     * Last declared field. The static block that follows gives a value to every field declared
     * above; leaving any of them without an assignment there is a compile error.
     */
    public static final int[] ATTRS_w8;

    static {
        // Each assignment in this block stores a literal and reads no other field, so their
        // relative order does not change any result. All of them finish before the class counts as
        // initialized, which is why no reader ever sees a default 0 or null here.
        ATTR_A1 = 2;
        ATTR_A3 = 0;
        // ATTR_A4 gets the same value as ATTR_A1 two lines up (2), an example of the repeats
        // across this table.
        ATTR_A4 = 2;
        // 33 is also given to ATTR_E7 and ATTR_h1. Code that receives 33 cannot tell from the
        // number which of these three fields it came from.
        ATTR_A5 = 33;
        // Starting here, the uppercase-suffix-7 fields rise by one per letter: ATTR_A7 = 29,
        // ATTR_B7 = 30, ATTR_M7 = 41 (29 + 12), and ATTR_Z7 = 54 (29 + 25). ATTR_z7 = 28 sits
        // directly below ATTR_A7.
        ATTR_A7 = 29;
        // The suffix-0 fields start a run here. ATTR_B0 = 0 and ATTR_C0 = 1, then it jumps to
        // ATTR_D0 = 3.
        ATTR_B0 = 0;
        ATTR_B3 = 1;
        ATTR_B5 = 34;
        ATTR_B7 = 30;
        ATTR_C0 = 1;
        ATTR_C1 = 0;
        ATTR_C3 = 2;
        ATTR_C7 = 31;
        // From ATTR_D0 = 3 the run climbs by one per letter: ATTR_Z0 = 25. It then carries on
        // through the lowercase suffix-1 fields, ATTR_a1 = 26 up to ATTR_l1 = 37.
        ATTR_D0 = 3;
        ATTR_D1 = 1;
        ATTR_D4 = 0;
        ATTR_D7 = 32;
        ATTR_E0 = 4;
        ATTR_E3 = 1;
        ATTR_E4 = 1;
        ATTR_E7 = 33;
        // Among the unsuffixed uppercase fields, ATTR_F = 1 counts up to ATTR_M = 8. ATTR_O then
        // restarts at 0.
        ATTR_F = 1;
        ATTR_F0 = 5;
        ATTR_F1 = 0;
        ATTR_F3 = 2;
        ATTR_F4 = 2;
        ATTR_F7 = 34;
        ATTR_G = 2;
        ATTR_G0 = 6;
        ATTR_G1 = 1;
        ATTR_G2 = 3;
        ATTR_G3 = 3;
        ATTR_G4 = 3;
        ATTR_G7 = 35;
        ATTR_H = 3;
        ATTR_H0 = 7;
        ATTR_H1 = 2;
        ATTR_H2 = 4;
        ATTR_H3 = 4;
        ATTR_H4 = 4;
        // The suffix-6 fields count up from ATTR_H6 = 0 to ATTR_R6 = 10 by ones. After that
        // ATTR_S6 = 12 and ATTR_T6 = 14 step by two.
        ATTR_H6 = 0;
        ATTR_H7 = 36;
        ATTR_I = 4;
        ATTR_I0 = 8;
        ATTR_I2 = 5;
        ATTR_I3 = 6;
        // ATTR_I5, ATTR_N5, ATTR_P5 and ATTR_S5 all receive 0. From ATTR_T5 = 1 the uppercase
        // suffix-5 fields count up to ATTR_Z5 = 7.
        ATTR_I5 = 0;
        ATTR_I6 = 1;
        ATTR_I7 = 37;
        ATTR_J = 5;
        ATTR_J0 = 9;
        ATTR_J3 = 7;
        ATTR_J6 = 2;
        ATTR_J7 = 38;
        ATTR_K = 6;
        ATTR_K0 = 10;
        ATTR_K3 = 8;
        ATTR_K6 = 3;
        ATTR_K7 = 39;
        ATTR_L = 7;
        ATTR_L0 = 11;
        ATTR_L3 = 9;
        ATTR_L6 = 4;
        ATTR_L7 = 40;
        ATTR_M = 8;
        ATTR_M0 = 12;
        ATTR_M6 = 5;
        ATTR_M7 = 41;
        ATTR_N0 = 13;
        ATTR_N3 = 0;
        ATTR_N5 = 0;
        ATTR_N6 = 6;
        ATTR_N7 = 42;
        // ATTR_O restarts the unsuffixed uppercase count at 0 and climbs to ATTR_Z = 11. So ATTR_O
        // through ATTR_Z share values with ATTR_F through ATTR_M wherever the numbers overlap, for
        // example ATTR_P = ATTR_F = 1.
        ATTR_O = 0;
        ATTR_O0 = 14;
        ATTR_O3 = 1;
        ATTR_O6 = 7;
        ATTR_O7 = 43;
        ATTR_P = 1;
        ATTR_P0 = 15;
        ATTR_P3 = 2;
        ATTR_P5 = 0;
        ATTR_P6 = 8;
        ATTR_P7 = 44;
        ATTR_Q = 2;
        ATTR_Q0 = 16;
        ATTR_Q3 = 3;
        ATTR_Q6 = 9;
        ATTR_Q7 = 45;
        ATTR_R = 3;
        ATTR_R0 = 17;
        ATTR_R3 = 4;
        ATTR_R6 = 10;
        ATTR_R7 = 46;
        ATTR_S = 4;
        ATTR_S0 = 18;
        ATTR_S2 = 0;
        ATTR_S3 = 5;
        ATTR_S5 = 0;
        // Here the suffix-6 step widens: ATTR_R6 = 10, ATTR_S6 = 12, ATTR_T6 = 14, so 11 and 13 go
        // to no suffix-6 field.
        ATTR_S6 = 12;
        ATTR_S7 = 47;
        ATTR_T = 5;
        ATTR_T0 = 19;
        ATTR_T2 = 1;
        ATTR_T3 = 6;
        ATTR_T5 = 1;
        ATTR_T6 = 14;
        ATTR_T7 = 48;
        ATTR_U = 6;
        ATTR_U0 = 20;
        ATTR_U3 = 7;
        ATTR_U5 = 2;
        ATTR_U7 = 49;
        ATTR_V = 7;
        ATTR_V0 = 21;
        ATTR_V3 = 8;
        ATTR_V4 = 0;
        ATTR_V5 = 3;
        // ATTR_V6 goes back to 0 even though ATTR_T6 was 14. ATTR_X6, ATTR_Y6 and ATTR_Z6 continue
        // 0, 1, 2 from there.
        ATTR_V6 = 0;
        ATTR_V7 = 50;
        ATTR_W = 8;
        ATTR_W0 = 22;
        ATTR_W2 = 0;
        ATTR_W3 = 9;
        ATTR_W4 = 1;
        ATTR_W5 = 4;
        ATTR_W7 = 51;
        ATTR_X = 9;
        ATTR_X0 = 23;
        ATTR_X1 = 0;
        ATTR_X2 = 1;
        ATTR_X4 = 2;
        ATTR_X5 = 5;
        ATTR_X6 = 0;
        ATTR_X7 = 52;
        ATTR_Y = 10;
        ATTR_Y0 = 24;
        ATTR_Y1 = 1;
        ATTR_Y2 = 2;
        ATTR_Y3 = 0;
        ATTR_Y4 = 3;
        ATTR_Y5 = 6;
        ATTR_Y6 = 1;
        ATTR_Y7 = 53;
        ATTR_Z = 11;
        ATTR_Z0 = 25;
        ATTR_Z2 = 3;
        ATTR_Z3 = 1;
        ATTR_Z4 = 4;
        ATTR_Z5 = 7;
        ATTR_Z6 = 2;
        ATTR_Z7 = 54;
        // ATTR_a1 = 26 follows ATTR_Z0 = 25 and extends that run into lowercase names despite the
        // change of suffix digit.
        ATTR_a1 = 26;
        ATTR_a2 = 0;
        ATTR_a4 = 2;
        // The lowercase suffix-5 fields rise by one from ATTR_a5 = 5 to ATTR_w5 = 27, then jump to
        // ATTR_x5 = 30. ATTR_A5 = 33 and ATTR_B5 = 34 continue after ATTR_z5 = 32.
        ATTR_a5 = 5;
        ATTR_a6 = 8;
        // ATTR_a7 = 3 begins a run that rises one per letter to ATTR_z7 = 28 (3 + 25). That run
        // meets ATTR_A7 = 29, so the suffix-7 fields from a7 to Z7 cover 3 through 54 without a
        // gap.
        ATTR_a7 = 3;
        // ATTR_a8 = 55 and ATTR_b8 = 56 pick up after ATTR_Z7 = 54.
        ATTR_a8 = 55;
        ATTR_b1 = 27;
        ATTR_b2 = 1;
        ATTR_b4 = 3;
        ATTR_b5 = 6;
        ATTR_b6 = 9;
        ATTR_b7 = 4;
        ATTR_b8 = 56;
        ATTR_c0 = 0;
        ATTR_c1 = 28;
        ATTR_c2 = 2;
        ATTR_c3 = 0;
        ATTR_c4 = 4;
        ATTR_c5 = 7;
        ATTR_c7 = 5;
        // ATTR_c8 jumps to 59 after ATTR_b8 = 56. From here d8 through j8 climb one per letter to
        // 66, the largest scalar value in this class.
        ATTR_c8 = 59;
        ATTR_d0 = 1;
        ATTR_d1 = 29;
        ATTR_d2 = 3;
        ATTR_d3 = 1;
        ATTR_d4 = 5;
        ATTR_d5 = 8;
        ATTR_d6 = 0;
        ATTR_d7 = 6;
        ATTR_d8 = 60;
        ATTR_e0 = 2;
        ATTR_e1 = 30;
        ATTR_e2 = 4;
        ATTR_e3 = 2;
        ATTR_e4 = 6;
        ATTR_e5 = 9;
        ATTR_e6 = 1;
        ATTR_e7 = 7;
        ATTR_e8 = 61;
        ATTR_f0 = 3;
        ATTR_f1 = 31;
        ATTR_f2 = 5;
        ATTR_f4 = 7;
        ATTR_f5 = 10;
        ATTR_f6 = 2;
        ATTR_f7 = 8;
        ATTR_f8 = 62;
        ATTR_g0 = 4;
        ATTR_g1 = 32;
        ATTR_g2 = 6;
        ATTR_g3 = 0;
        // ATTR_g4 and ATTR_g5 are both 11, and ATTR_h4 and ATTR_h5 below are both 12. Fields one
        // letter or digit apart can carry equal values.
        ATTR_g4 = 11;
        ATTR_g5 = 11;
        ATTR_g6 = 3;
        ATTR_g7 = 9;
        ATTR_g8 = 63;
        ATTR_h0 = 5;
        ATTR_h1 = 33;
        ATTR_h2 = 7;
        ATTR_h3 = 1;
        ATTR_h4 = 12;
        ATTR_h5 = 12;
        ATTR_h6 = 4;
        ATTR_h7 = 10;
        ATTR_h8 = 64;
        ATTR_i0 = 6;
        ATTR_i1 = 34;
        ATTR_i2 = 8;
        ATTR_i3 = 2;
        ATTR_i5 = 13;
        ATTR_i6 = 5;
        ATTR_i7 = 11;
        ATTR_i8 = 65;
        ATTR_j0 = 7;
        ATTR_j1 = 35;
        ATTR_j2 = 9;
        ATTR_j3 = 3;
        ATTR_j4 = 0;
        ATTR_j5 = 14;
        ATTR_j6 = 6;
        ATTR_j7 = 12;
        ATTR_j8 = 66;
        ATTR_k0 = 8;
        ATTR_k1 = 36;
        ATTR_k2 = 10;
        ATTR_k3 = 4;
        ATTR_k4 = 1;
        ATTR_k5 = 15;
        ATTR_k6 = 9;
        ATTR_k7 = 13;
        // ATTR_l opens another count that restarts at 0: ATTR_m = 1 and so on to ATTR_s = 7.
        // ATTR_v, ATTR_w and ATTR_x restart at 0 again.
        ATTR_l = 0;
        ATTR_l0 = 9;
        ATTR_l1 = 37;
        ATTR_l2 = 11;
        ATTR_l3 = 5;
        ATTR_l4 = 2;
        ATTR_l5 = 16;
        ATTR_l6 = 10;
        ATTR_l7 = 14;
        ATTR_l8 = 0;
        ATTR_m = 1;
        ATTR_m0 = 10;
        // ATTR_m1 = 39 skips 38 after ATTR_l1 = 37. The run then resumes with ATTR_n1 = 40 and
        // ATTR_o1 = 41.
        ATTR_m1 = 39;
        ATTR_m2 = 12;
        ATTR_m3 = 6;
        ATTR_m5 = 17;
        ATTR_m7 = 15;
        ATTR_m8 = 1;
        ATTR_n = 2;
        ATTR_n0 = 11;
        ATTR_n1 = 40;
        ATTR_n2 = 15;
        ATTR_n3 = 7;
        ATTR_n5 = 18;
        ATTR_n7 = 16;
        ATTR_n8 = 2;
        ATTR_o = 3;
        ATTR_o0 = 12;
        ATTR_o1 = 41;
        ATTR_o2 = 16;
        ATTR_o3 = 8;
        ATTR_o4 = 0;
        ATTR_o5 = 19;
        ATTR_o7 = 17;
        ATTR_p = 4;
        ATTR_p0 = 13;
        ATTR_p3 = 9;
        ATTR_p4 = 1;
        ATTR_p5 = 20;
        ATTR_p6 = 0;
        ATTR_p7 = 18;
        ATTR_q = 5;
        ATTR_q0 = 14;
        ATTR_q1 = 0;
        ATTR_q2 = 0;
        ATTR_q3 = 10;
        ATTR_q5 = 21;
        ATTR_q6 = 1;
        ATTR_q7 = 19;
        ATTR_r = 6;
        ATTR_r0 = 15;
        ATTR_r1 = 1;
        ATTR_r3 = 11;
        ATTR_r4 = 0;
        ATTR_r5 = 22;
        ATTR_r6 = 2;
        ATTR_r7 = 20;
        ATTR_s = 7;
        ATTR_s0 = 16;
        ATTR_s1 = 2;
        ATTR_s2 = 0;
        ATTR_s3 = 12;
        ATTR_s4 = 1;
        ATTR_s5 = 23;
        ATTR_s6 = 3;
        ATTR_s7 = 21;
        ATTR_t0 = 17;
        ATTR_t1 = 3;
        ATTR_t2 = 1;
        ATTR_t3 = 13;
        ATTR_t5 = 24;
        ATTR_t6 = 4;
        ATTR_t7 = 22;
        ATTR_u0 = 18;
        ATTR_u1 = 4;
        ATTR_u3 = 14;
        ATTR_u4 = 0;
        ATTR_u5 = 25;
        ATTR_u6 = 5;
        ATTR_u7 = 23;
        // ATTR_v = 0 is a second restart for the single-letter lowercase fields after ATTR_s = 7.
        // It equals ATTR_l, ATTR_O and ATTR_l8.
        ATTR_v = 0;
        ATTR_v0 = 19;
        ATTR_v1 = 5;
        ATTR_v3 = 15;
        ATTR_v4 = 1;
        ATTR_v5 = 26;
        ATTR_v6 = 6;
        ATTR_v7 = 24;
        ATTR_w = 1;
        ATTR_w0 = 20;
        ATTR_w1 = 6;
        ATTR_w3 = 16;
        ATTR_w4 = 2;
        ATTR_w5 = 27;
        ATTR_w6 = 7;
        ATTR_w7 = 25;
        ATTR_x = 2;
        ATTR_x2 = 0;
        ATTR_x3 = 19;
        // ATTR_x5 = 30 follows ATTR_w5 = 27, breaking the one-per-letter rise of the lowercase
        // suffix-5 fields by three.
        ATTR_x5 = 30;
        ATTR_x7 = 26;
        ATTR_y1 = 0;
        ATTR_y2 = 1;
        ATTR_y3 = 20;
        ATTR_y4 = 0;
        ATTR_y5 = 31;
        ATTR_y7 = 27;
        ATTR_z0 = 3;
        ATTR_z1 = 1;
        ATTR_z2 = 2;
        ATTR_z4 = 1;
        ATTR_z5 = 32;
        // Last scalar assignment. ATTR_z7 = 28 sits one below ATTR_A7 = 29, joining the lowercase
        // and uppercase suffix-7 runs.
        ATTR_z7 = 28;
        // Holds 29 values in increasing order, the order Arrays.binarySearch requires. The value
        // 2130968980 sits at index 12 here, but at index 3 in ATTRS_k, index 1 in ATTRS_N and
        // index 0 in ATTRS_U1. A value's position depends on the array it is in.
        ATTRS_a = new int[]{2130968653, 2130968660, 2130968661, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878,
                2130968879, 2130968917, 2130968946, 2130968947, 2130968980, 2130969097, 2130969104, 2130969110,
                2130969111, 2130969115, 2130969135, 2130969158, 2130969289, 2130969399, 2130969458, 2130969480,
                2130969481, 2130969601, 2130969605, 2130969740, 2130969753};
        // A single-element array: index 0 is the only valid position, and any other index throws
        // ArrayIndexOutOfBoundsException.
        ATTRS_b = new int[]{16842931};
        ATTRS_c = new int[]{16843071};
        // An empty array, not null. Its length is 0, a for-each loop over it runs no iterations,
        // and reading index 0 throws ArrayIndexOutOfBoundsException.
        ATTRS_d = new int[0];
        ATTRS_e = new int[]{2130968653, 2130968660, 2130968808, 2130969097, 2130969605, 2130969753};
        ATTRS_f = new int[]{2130969011, 2130969141};
        // The first value, near 16.8 million, comes before the larger values near 2.13 billion.
        // Where an array mixes the two magnitudes, the smaller ones come first in increasing
        // order.
        ATTRS_g = new int[]{16842994, 2130968716, 2130968717, 2130969277, 2130969278, 2130969394, 2130969548, 2130969552};
        // Same six values in the same order as ATTRS_z6, but a separate array object. So ATTRS_h
        // == ATTRS_z6 is false while Arrays.equals(ATTRS_h, ATTRS_z6) is true, and writing into
        // one leaves the other unchanged.
        ATTRS_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        ATTRS_i = new int[]{16842960, 16843161};
        // 16843161 is at index 0 here, at index 1 in ATTRS_i above, and is the only element of
        // ATTRS_A6.
        ATTRS_j = new int[]{16843161, 16843849, 16843850, 16843851};
        // Mixed-magnitude array: indexes 0 to 2 hold the smaller values and indexes 3 to 7 the
        // larger ones, with 2130968980 at index 3.
        ATTRS_k = new int[]{16842964, 16843919, 16844096, 2130968980, 2130969012, 2130969266, 2130969267, 2130969591};
        ATTRS_t = new int[]{2130969585, 2130969586, 2130969588, 2130969589};
        ATTRS_u = new int[]{2130969261, 2130969262, 2130969263};
        ATTRS_y = new int[]{16843033, 2130969575, 2130969738, 2130969739};
        ATTRS_z = new int[]{16843074, 2130969734, 2130969735, 2130969736};
        // Every value here is in the smaller magnitude band. 16842804 at index 0 also opens
        // ATTRS_B, ATTRS_A0, ATTRS_k8, ATTRS_p8 and ATTRS_x4.
        ATTRS_A = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // Starts with the same 16842804 as ATTRS_A, then only larger values follow. The two arrays
        // share that one entry at index 0 and nothing else.
        ATTRS_B = new int[]{16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968959, 2130968960,
                2130968961, 2130968962, 2130968964, 2130968965, 2130968966, 2130968967, 2130968984, 2130969043,
                2130969074, 2130969083, 2130969185, 2130969269, 2130969655, 2130969710};
        // One of the longest arrays in the class, past a hundred entries. Only the first two are
        // below 17 million; everything after index 1 is in the 2.13 billion band, still in
        // increasing order.
        ATTRS_C = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
                2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
                2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
                2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
                2130968610, 2130968611, 2130968616, 2130968622, 2130968623, 2130968624, 2130968625, 2130968646,
                2130968689, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968719, 2130968720,
                2130968755, 2130968765, 2130968821, 2130968822, 2130968823, 2130968825, 2130968826, 2130968827,
                2130968828, 2130968846, 2130968848, 2130968861, 2130968889, 2130968937, 2130968942, 2130968943,
                2130968949, 2130968954, 2130968971, 2130968972, 2130968976, 2130968977, 2130968979, 2130969110,
                2130969129, 2130969273, 2130969274, 2130969275, 2130969276, 2130969279, 2130969280, 2130969281,
                2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969428, 2130969429,
                2130969430, 2130969457, 2130969459, 2130969488, 2130969490, 2130969491, 2130969492, 2130969517,
                2130969522, 2130969524, 2130969525, 2130969563, 2130969564, 2130969617, 2130969678, 2130969680,
                2130969681, 2130969682, 2130969684, 2130969685, 2130969686, 2130969687, 2130969698, 2130969699,
                2130969755, 2130969756, 2130969758, 2130969759, 2130969803, 2130969818, 2130969819, 2130969820,
                2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827};
        ATTRS_D = new int[]{2130968654, 2130968664, 2130968665, 2130968667, 2130968668, 2130968669, 2130969112, 2130969113,
                2130969339, 2130969407, 2130969801, 2130969802};
        ATTRS_E = new int[]{16843065, 2130969102, 2130969136, 2130969352, 2130969540, 2130969542, 2130969767, 2130969770,
                2130969772};
        // 2130968980 is at index 1 here, right after 2130968662, which also opens ATTRS_S4 and
        // appears in several other arrays.
        ATTRS_N = new int[]{2130968662, 2130968980, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969105,
                2130969398, 2130969421, 2130969423, 2130969424};
        ATTRS_a0 = new int[]{16843072, 2130969152};
        ATTRS_b0 = new int[]{16843039, 16843040, 16843840, 2130968662, 2130968676, 2130968677, 2130968678, 2130968679,
                2130968680, 2130968682, 2130968683, 2130968684, 2130969090, 2130969296, 2130969297, 2130969298,
                2130969421, 2130969423, 2130969424, 2130969427, 2130969529, 2130969533};
        ATTRS_x0 = new int[]{2130968629};
        ATTRS_y0 = new int[]{16843071, 16843072, 2130968731, 2130968732, 2130968733, 2130968735, 2130968736, 2130968737,
                2130968880, 2130968881, 2130968883, 2130968884, 2130968886};
        // The seven smaller values at indexes 0 to 6 precede the larger ones. The pair 2130969529,
        // 2130969533 near the end also appears as the whole of ATTRS_q4.
        ATTRS_A0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968758, 2130968759,
                2130968763, 2130968764, 2130968766, 2130968767, 2130968768, 2130968770, 2130968771, 2130968772,
                2130968773, 2130968774, 2130968775, 2130968776, 2130968781, 2130968782, 2130968783, 2130968785,
                2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968999,
                2130969103, 2130969116, 2130969121, 2130969504, 2130969529, 2130969533, 2130969544, 2130969700,
                2130969715};
        ATTRS_p1 = new int[]{2130968757, 2130968777, 2130968778, 2130968779, 2130969526, 2130969553, 2130969555};
        ATTRS_x1 = new int[]{2130969137, 2130969139, 2130969140};
        // A two-element array. Its values sit close to the 2130968797 to 2130968800 area that also
        // shows up in ATTRS_E1 and ATTRS_B4.
        ATTRS_B1 = new int[]{2130968797, 2130968800};
        ATTRS_E1 = new int[]{2130968798, 2130969327, 2130969527};
        ATTRS_I1 = new int[]{2130968812, 2130968813, 2130968814, 2130968887, 2130969014, 2130969015, 2130969016, 2130969017,
                2130969018, 2130969019, 2130969020, 2130969021, 2130969028, 2130969085, 2130969342, 2130969512,
                2130969514, 2130969592, 2130969740, 2130969742, 2130969743, 2130969750, 2130969754};
        ATTRS_J1 = new int[]{2130969199, 2130969200};
        ATTRS_K1 = new int[]{16843173, 16843551, 16844359, 2130968630, 2130969181};
        ATTRS_L1 = new int[]{16843015, 2130968714, 2130968721, 2130968722};
        // A long array opening with 16842948, the sole element of ATTRS_v8. It includes a long
        // stretch of consecutive values from 2130969201 upward that ATTRS_N1, ATTRS_P1 and
        // ATTRS_O2 largely share, though each array skips different values inside it.
        ATTRS_M1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968636,
                2130968671, 2130968672, 2130968673, 2130968750, 2130968869, 2130968870, 2130968958, 2130969054,
                2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
                2130969063, 2130969064, 2130969065, 2130969066, 2130969068, 2130969069, 2130969070, 2130969071,
                2130969072, 2130969093, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
                2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
                2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
                2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230,
                2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
                2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
                2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
                2130969256, 2130969259, 2130969264, 2130969388, 2130969389, 2130969436, 2130969444, 2130969450,
                2130969482, 2130969483, 2130969484, 2130969775, 2130969777, 2130969779, 2130969808};
        // Shares its start value 16842948 and most of the long consecutive stretch with ATTRS_M1.
        // It also contains values ATTRS_M1 lacks, such as 16842965 through 16842969, so the same
        // value often lands at a different index than in ATTRS_M1.
        ATTRS_N1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968671, 2130968672, 2130968673,
                2130968750, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968866, 2130968869,
                2130968870, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
                2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969068, 2130969069,
                2130969070, 2130969071, 2130969072, 2130969093, 2130969193, 2130969201, 2130969202, 2130969203,
                2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
                2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
                2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227,
                2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
                2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243,
                2130969244, 2130969245, 2130969246, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
                2130969253, 2130969254, 2130969255, 2130969256, 2130969259, 2130969260, 2130969264};
        ATTRS_O1 = new int[]{2130968872, 2130969449};
        // Close to ATTRS_M1 but with extra values, such as 16843189 and 16843190, and without some
        // others, such as 2130969219. Index positions therefore do not line up between the two
        // arrays.
        ATTRS_P1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968635, 2130968636, 2130968671, 2130968672, 2130968673, 2130968750, 2130968865, 2130968869,
                2130968870, 2130968935, 2130968958, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058,
                2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066,
                2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969093, 2130969201, 2130969202,
                2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
                2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
                2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227,
                2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
                2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969243, 2130969244,
                2130969245, 2130969246, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
                2130969254, 2130969255, 2130969256, 2130969259, 2130969264, 2130969388, 2130969389, 2130969436,
                2130969444, 2130969450, 2130969484, 2130969777, 2130969779};
        ATTRS_Q1 = new int[]{2130969180, 2130969590};
        ATTRS_R1 = new int[]{16842931, 2130969196, 2130969197, 2130969198, 2130969247, 2130969257, 2130969258};
        ATTRS_S1 = new int[]{2130968644, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968918,
                2130968919, 2130968920, 2130969348};
        ATTRS_T1 = new int[]{2130968642, 2130968643, 2130968670, 2130968820, 2130968963, 2130969089, 2130969562, 2130969722};
        // A one-element array holding 2130968980, the value that recurs at different positions in
        // ATTRS_a, ATTRS_k, ATTRS_N, ATTRS_V1 and others.
        ATTRS_U1 = new int[]{2130968980};
        ATTRS_V1 = new int[]{2130968811, 2130968980, 2130969022, 2130969103, 2130969544, 2130969549};
        ATTRS_W1 = new int[]{2130968674, 2130968675};
        ATTRS_Z1 = new int[]{16842766, 2130968662, 2130968663, 2130968688, 2130968980, 2130968999, 2130969034, 2130969035,
                2130969103, 2130969114, 2130969341, 2130969475, 2130969504, 2130969529, 2130969533, 2130969544,
                2130969796};
        // Holds only 2130968674, the value at index 0 of ATTRS_W1. ATTRS_W1 adds 2130968675 at
        // index 1.
        ATTRS_p2 = new int[]{2130968674};
        ATTRS_r2 = new int[]{2130969169, 2130969270};
        ATTRS_u2 = new int[]{2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081};
        ATTRS_v2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969073, 2130969082, 2130969083, 2130969084,
                2130969784};
        ATTRS_w2 = new int[]{16843017, 16843264, 2130969086};
        // Three values. ATTRS_B2 on the next line is this array minus the middle 16842960, so
        // index 1 means 16842960 here but 16842961 there.
        ATTRS_A2 = new int[]{16842755, 16842960, 16842961};
        // Two values only: 16842755 at index 0 and 16842961 at index 1.
        ATTRS_B2 = new int[]{16842755, 16842961};
        ATTRS_C2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        ATTRS_D2 = new int[]{16843173, 16844052};
        ATTRS_E2 = new int[]{2130968632, 2130968685, 2130968708, 2130968888, 2130968908, 2130969130, 2130969131, 2130969132,
                2130969133, 2130969419, 2130969506, 2130969507, 2130969509, 2130969810};
        ATTRS_F2 = new int[]{2130969296, 2130969297, 2130969298, 2130969421, 2130969423, 2130969424, 2130969427};
        // Ends with 2130969775, 2130969777, 2130969779. ATTRS_K2 and ATTRS_M2 drop 2130969775 and
        // add their own five-value tails.
        ATTRS_J2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968910, 2130969088, 2130969388, 2130969390, 2130969775, 2130969777,
                2130969779};
        // Differs from ATTRS_M2 only in its last five values: this one ends 2130969812 to
        // 2130969816, while ATTRS_M2 ends 2130969811 to 2130969815. Index 16 therefore holds
        // 2130969812 here and 2130969811 there.
        ATTRS_K2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968910, 2130969088, 2130969388, 2130969390, 2130969777, 2130969779, 2130969812,
                2130969813, 2130969814, 2130969815, 2130969816};
        ATTRS_L2 = new int[]{2130968910, 2130968958, 2130969088, 2130969178, 2130969390, 2130969436, 2130969438, 2130969439,
                2130969440, 2130969441, 2130969556, 2130969777};
        // Same leading sixteen values as ATTRS_K2, with a tail shifted down by one. See the
        // previous array for the index consequence.
        ATTRS_M2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968910, 2130969088, 2130969388, 2130969390, 2130969777, 2130969779, 2130969811,
                2130969812, 2130969813, 2130969814, 2130969815};
        ATTRS_N2 = new int[]{2130969088, 2130969390, 2130969391, 2130969392, 2130969409, 2130969411, 2130969412, 2130969781,
                2130969782, 2130969783, 2130969805, 2130969806, 2130969807};
        ATTRS_O2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968671, 2130968672, 2130968673, 2130968750, 2130968869, 2130968870, 2130969093, 2130969201,
                2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
                2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
                2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
                2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
                2130969234, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
                2130969243, 2130969244, 2130969245, 2130969246, 2130969248, 2130969249, 2130969250, 2130969251,
                2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969259, 2130969264, 2130969340,
                2130969344, 2130969351, 2130969355};
        // Mixes five smaller values with four larger ones. 16842927 at index 0 also opens
        // ATTRS_o8.
        ATTRS_P2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968947, 2130968952, 2130969345, 2130969543};
        ATTRS_Q2 = new int[]{16842931, 16842996, 16842997, 16843137};
        ATTRS_R2 = new int[]{2130969134, 2130969138};
        ATTRS_U2 = new int[]{16843436, 16843437};
        ATTRS_V2 = new int[]{2130968655, 2130968656, 2130968657, 2130968658};
        ATTRS_a3 = new int[]{2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304};
        ATTRS_b3 = new int[]{16843296, 2130969550, 2130969551};
        ATTRS_f3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968896,
                2130968980, 2130969115, 2130969117, 2130969118, 2130969119, 2130969122, 2130969123, 2130969504,
                2130969529, 2130969533, 2130969593, 2130969594};
        ATTRS_z3 = new int[]{2130968756, 2130969526, 2130969555};
        // Its last value, 2130969830, is the highest in any array here and still below
        // Integer.MAX_VALUE, 2147483647, by 16513817, so every literal fits an int without
        // overflow.
        ATTRS_D3 = new int[]{16843277, 2130968923, 2130968924, 2130968925, 2130968926, 2130969405, 2130969489, 2130969828,
                2130969829, 2130969830};
        ATTRS_M3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969150, 2130969162, 2130969163, 2130969170,
                2130969171, 2130969175};
        ATTRS_X3 = new int[]{16843237, 2130968734, 2130968758, 2130968760, 2130968761, 2130968762, 2130968763, 2130969504,
                2130969529, 2130969533, 2130969587, 2130969593, 2130969594};
        // Three values. ATTRS_n4 two lines down is this array without 2130968749, and ATTRS_D6
        // holds only the last one, 2130969797.
        ATTRS_i4 = new int[]{2130968721, 2130968749, 2130969797};
        ATTRS_m4 = new int[]{2130968948, 2130968950, 2130968951, 2130968953, 2130969186};
        // Same first and last values as ATTRS_i4, so 2130969797 is at index 1 here but at index 2
        // in ATTRS_i4.
        ATTRS_n4 = new int[]{2130968721, 2130969797};
        // This exact pair, 2130969529 then 2130969533, appears as a contiguous run inside many
        // larger arrays, including ATTRS_A0, ATTRS_b0, ATTRS_X3, ATTRS_c6, ATTRS_U4 and ATTRS_W6.
        ATTRS_q4 = new int[]{2130969529, 2130969533};
        // Matches ATTRS_x4 at indexes 1 and 2 (16844159, 2130969269) and differs only at index 0:
        // 16843958 here, 16842804 there.
        ATTRS_t4 = new int[]{16843958, 16844159, 2130969269};
        ATTRS_x4 = new int[]{16842804, 16844159, 2130969269};
        ATTRS_B4 = new int[]{2130968799, 2130969179};
        ATTRS_C4 = new int[]{2130969290, 2130969292, 2130969398, 2130969602, 2130969741};
        ATTRS_I4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        ATTRS_J4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968631, 2130968873,
                2130969122, 2130969123, 2130969408, 2130969541, 2130969761};
        ATTRS_K4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969474, 2130969595};
        ATTRS_L4 = new int[]{2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361};
        ATTRS_M4 = new int[]{2130968635, 2130968636, 2130968958, 2130969387, 2130969389, 2130969436, 2130969482, 2130969483,
                2130969484, 2130969777};
        ATTRS_N4 = new int[]{2130969410, 2130969413};
        ATTRS_O4 = new int[]{2130968639, 2130968909, 2130969193, 2130969362, 2130969388, 2130969545};
        ATTRS_P4 = new int[]{2130968927, 2130969194};
        ATTRS_Q4 = new int[]{2130969651, 2130969652, 2130969653};
        ATTRS_R4 = new int[]{16843093, 16843097, 16843173, 2130969295, 2130969529};
        ATTRS_S4 = new int[]{2130968662, 2130968980, 2130969148, 2130969149, 2130969154, 2130969155, 2130969159, 2130969160,
                2130969161, 2130969173, 2130969174, 2130969175, 2130969184, 2130969346};
        ATTRS_T4 = new int[]{2130969096, 2130969157, 2130969347, 2130969421, 2130969427};
        ATTRS_U4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968691, 2130968950, 2130968951, 2130968969,
                2130968980, 2130969096, 2130969149, 2130969151, 2130969153, 2130969154, 2130969155, 2130969156,
                2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168,
                2130969172, 2130969175, 2130969176, 2130969346, 2130969529, 2130969533, 2130969596, 2130969597,
                2130969598, 2130969599, 2130969762};
        ATTRS_C5 = new int[]{2130968796, 2130969649};
        ATTRS_D5 = new int[]{2130968645, 2130968955, 2130968956, 2130968957, 2130969268, 2130969336, 2130969343, 2130969393,
                2130969403, 2130969415, 2130969505, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574,
                2130969763, 2130969764, 2130969765};
        ATTRS_E5 = new int[]{16843126, 16843465, 2130969418};
        ATTRS_F5 = new int[]{2130969584};
        ATTRS_G5 = new int[]{16842972, 16843551, 2130969235, 2130969388, 2130969808};
        // Single value 2130969327, which is also the middle entry, index 1, of ATTRS_E1.
        ATTRS_H5 = new int[]{2130969327};
        ATTRS_J5 = new int[]{2130969353, 2130969800};
        ATTRS_K5 = new int[]{2130969420, 2130969426};
        ATTRS_L5 = new int[]{16842948, 16842987, 16842993, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040,
                2130969195, 2130969503, 2130969561, 2130969576};
        ATTRS_M5 = new int[]{2130969143};
        ATTRS_O5 = new int[]{2130968681};
        ATTRS_Q5 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968801, 2130968864, 2130968929, 2130969091,
                2130969124, 2130969192, 2130969485, 2130969486, 2130969515, 2130969516, 2130969600, 2130969609,
                2130969809};
        ATTRS_R5 = new int[]{2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968897, 2130968898, 2130968899,
                2130968900, 2130968901};
        ATTRS_c6 = new int[]{2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130969529,
                2130969533, 2130969593, 2130969594};
        ATTRS_m6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969094, 2130969095, 2130969182, 2130969183,
                2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969731, 2130969732, 2130969733,
                2130969737, 2130969767, 2130969768, 2130969769, 2130969771};
        ATTRS_n6 = new int[]{2130969558, 2130969559, 2130969560};
        ATTRS_o6 = new int[]{16843039, 2130968613, 2130968637, 2130968659, 2130968662, 2130968663, 2130968980, 2130969337};
        ATTRS_x6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969458};
        ATTRS_y6 = new int[]{16842960, 2130968871};
        ATTRS_z6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // Holds only 16843161, the value found at index 1 of ATTRS_i and index 0 of ATTRS_j.
        ATTRS_A6 = new int[]{16843161};
        ATTRS_B6 = new int[]{2130968930};
        ATTRS_C6 = new int[]{16843044, 16843045, 16843074, 2130969547, 2130969569, 2130969613, 2130969614, 2130969618,
                2130969728, 2130969729, 2130969730, 2130969766, 2130969773, 2130969774};
        // One element, 2130969797, the value that ends both ATTRS_i4 and ATTRS_n4.
        ATTRS_D6 = new int[]{2130969797};
        // Three values, all in the smaller band. 16842754 also opens ATTRS_J4, and 16843087 also
        // appears in ATTRS_A0 and ATTRS_p8.
        ATTRS_E6 = new int[]{16842754, 16842994, 16843087};
        ATTRS_F6 = new int[]{2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628,
                2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636,
                2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969644, 2130969646,
                2130969647, 2130969648};
        ATTRS_G6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969074, 2130969083, 2130969655, 2130969710};
        ATTRS_U6 = new int[]{2130969705};
        // Long array starting with seven smaller values. It then contains several separate runs of
        // consecutive larger values, such as 2130968697 to 2130968707 and 2130969431 to
        // 2130969435, kept in overall increasing order.
        ATTRS_W6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968697, 2130968698,
                2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
                2130968707, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968991,
                2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130969003, 2130969004, 2130969005,
                2130969006, 2130969007, 2130969008, 2130969009, 2130969013, 2130969098, 2130969099, 2130969100,
                2130969101, 2130969106, 2130969107, 2130969108, 2130969109, 2130969431, 2130969432, 2130969433,
                2130969434, 2130969435, 2130969446, 2130969447, 2130969448, 2130969471, 2130969472, 2130969473,
                2130969529, 2130969533, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969606,
                2130969607, 2130969608};
        ATTRS_k8 = new int[]{16842804, 2130968997, 2130968998};
        ATTRS_o8 = new int[]{16842927, 16843072, 2130968715, 2130968809, 2130968810, 2130968874, 2130968875, 2130968876,
                2130968877, 2130968878, 2130968879, 2130969289, 2130969291, 2130969338, 2130969346, 2130969396,
                2130969397, 2130969458, 2130969601, 2130969603, 2130969604, 2130969740, 2130969744, 2130969745,
                2130969746, 2130969747, 2130969748, 2130969749, 2130969751, 2130969752};
        ATTRS_p8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662};
        ATTRS_q8 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130969775};
        ATTRS_r8 = new int[]{16842960, 2130968652, 2130968867, 2130968868, 2130968974, 2130969194, 2130969382, 2130969436,
                2130969577, 2130969776, 2130969778};
        ATTRS_s8 = new int[]{2130968871, 2130969498, 2130969499, 2130969500, 2130969501};
        ATTRS_t8 = new int[]{16842752, 16842970, 2130969422, 2130969425, 2130969720};
        ATTRS_u8 = new int[]{16842964, 2130968662, 2130968663};
        // One element, 16842948, the same value that opens ATTRS_M1, ATTRS_N1, ATTRS_P1, ATTRS_O2
        // and ATTRS_L5.
        ATTRS_v8 = new int[]{16842948};
        // Final statement of the static block. Once it completes, class initialization ends and
        // every field above holds its final value for all threads.
        ATTRS_w8 = new int[]{16842960, 16842994, 16842995};
    }
}
