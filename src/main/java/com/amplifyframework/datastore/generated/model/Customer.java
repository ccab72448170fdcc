/*
 * Immutable record of a customer with seventeen String fields, registered with the Amplify
 * DataStore through @ModelField and @ModelConfig annotations; the latter grants public create,
 * read, update and delete. Instances come only from the private constructor, reached through
 * Builder.build, justId, or a CopyOfBuilder obtained from copyOfBuilder. The builders gather
 * values in mutable fields and check any explicitly given id with UUID.fromString. When no id was
 * given, they fill it with a random UUID at build time. equals, hashCode and toString all read the
 * values through the getters, in declaration order.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/**
 * This is an auto generated class representing the Customer type in your schema.
 */
@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression", "RedundantThrows", "DeprecatedIsStillUsed"})
@ModelConfig(pluralName = "Customers", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE, ModelOperation.READ })
})
public final class Customer implements Model {
  // Query handles for building predicates, one per stored field; each pairs the model name
  // "Customer" with the exact schema field name, so these strings must keep the mixed casing of
  // the fields below, such as "Billing_Purchase_OrderID" next to "username" and "lastlogin".
  public static final QueryField ID = field("Customer", "id");
  public static final QueryField BILLING_PURCHASE_ORDER_ID = field("Customer", "Billing_Purchase_OrderID");
  public static final QueryField BILLING_PURCHASE_TIME = field("Customer", "Billing_Purchase_Time");
  public static final QueryField BILLING_PURCHASE_TOKEN = field("Customer", "Billing_Purchase_Token");
  public static final QueryField BILLING_SKU = field("Customer", "Billing_Sku");
  public static final QueryField BILLING_STATUS = field("Customer", "Billing_Status");
  public static final QueryField EMAIL = field("Customer", "Email");
  public static final QueryField SIGNUP_DATE = field("Customer", "Signup_Date");
  public static final QueryField SUB = field("Customer", "Sub");
  public static final QueryField UPDATED_RECORDINGS = field("Customer", "Updated_Recordings");
  public static final QueryField UPDATED_SENSORS = field("Customer", "Updated_Sensors");
  public static final QueryField USERNAME = field("Customer", "username");
  public static final QueryField LASTLOGIN = field("Customer", "lastlogin");
  public static final QueryField BILLING_EXPIRY_DATE = field("Customer", "Billing_Expiry_Date");
  public static final QueryField MEASUREMENT_TYPE = field("Customer", "Measurement_Type");
  public static final QueryField RATED = field("Customer", "Rated");
  public static final QueryField GOT_IT = field("Customer", "Got_It");
  // Only id is marked required; the other sixteen fields may be null, and justId creates an
  // instance in which all of them are.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String Billing_Purchase_OrderID;
  private final @ModelField(targetType="String") String Billing_Purchase_Time;
  private final @ModelField(targetType="String") String Billing_Purchase_Token;
  private final @ModelField(targetType="String") String Billing_Sku;
  private final @ModelField(targetType="String") String Billing_Status;
  private final @ModelField(targetType="String") String Email;
  private final @ModelField(targetType="String") String Signup_Date;
  private final @ModelField(targetType="String") String Sub;
  private final @ModelField(targetType="String") String Updated_Recordings;
  private final @ModelField(targetType="String") String Updated_Sensors;
  private final @ModelField(targetType="String") String username;
  private final @ModelField(targetType="String") String lastlogin;
  private final @ModelField(targetType="String") String Billing_Expiry_Date;
  private final @ModelField(targetType="String") String Measurement_Type;
  private final @ModelField(targetType="String") String Rated;
  // Declared as AWSJSON in the schema but held as a plain String, so no JSON parsing or validation
  // happens in this class.
  private final @ModelField(targetType="AWSJSON") String Got_It;
  // Getters return the stored references directly; their camel-case names differ from the
  // schema-style field names, and equals, hashCode and toString all go through them.
  public String getId() {
      return id;
  }
  
  public String getBillingPurchaseOrderId() {
      return Billing_Purchase_OrderID;
  }
  
  public String getBillingPurchaseTime() {
      return Billing_Purchase_Time;
  }
  
  public String getBillingPurchaseToken() {
      return Billing_Purchase_Token;
  }
  
  public String getBillingSku() {
      return Billing_Sku;
  }
  
  public String getBillingStatus() {
      return Billing_Status;
  }
  
  public String getEmail() {
      return Email;
  }
  
  public String getSignupDate() {
      return Signup_Date;
  }
  
  public String getSub() {
      return Sub;
  }
  
  public String getUpdatedRecordings() {
      return Updated_Recordings;
  }
  
  public String getUpdatedSensors() {
      return Updated_Sensors;
  }
  
  public String getUsername() {
      return username;
  }
  
  public String getLastlogin() {
      return lastlogin;
  }
  
  public String getBillingExpiryDate() {
      return Billing_Expiry_Date;
  }
  
  public String getMeasurementType() {
      return Measurement_Type;
  }
  
  public String getRated() {
      return Rated;
  }
  
  public String getGotIt() {
      return Got_It;
  }
  
  // Private, so instances are created only by Builder.build and justId; it assigns positionally
  // with no checks, and since callers pass many adjacent Strings, a swapped argument would still
  // compile, so the order must match the field order exactly.
  private Customer(String id, String billingPurchaseOrderId, String billingPurchaseTime, String billingPurchaseToken, String billingSku, String billingStatus, String email, String signupDate, String sub, String updatedRecordings, String updatedSensors, String username, String lastlogin, String billingExpiryDate, String measurementType, String rated, String gotIt) {
    this.id = id;
    this.Billing_Purchase_OrderID = billingPurchaseOrderId;
    this.Billing_Purchase_Time = billingPurchaseTime;
    this.Billing_Purchase_Token = billingPurchaseToken;
    this.Billing_Sku = billingSku;
    this.Billing_Status = billingStatus;
    this.Email = email;
    this.Signup_Date = signupDate;
    this.Sub = sub;
    this.Updated_Recordings = updatedRecordings;
    this.Updated_Sensors = updatedSensors;
    this.username = username;
    this.lastlogin = lastlogin;
    this.Billing_Expiry_Date = billingExpiryDate;
    this.Measurement_Type = measurementType;
    this.Rated = rated;
    this.Got_It = gotIt;
  }
  
  // Value equality over all seventeen fields; the getClass comparison rejects null and any other
  // type before the cast.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Customer customer = (Customer) obj;
      // ObjectsCompat.equals treats two nulls as equal, so two justId instances with the same id
      // compare equal even though all their other fields are null.
      return ObjectsCompat.equals(getId(), customer.getId()) &&
              ObjectsCompat.equals(getBillingPurchaseOrderId(), customer.getBillingPurchaseOrderId()) &&
              ObjectsCompat.equals(getBillingPurchaseTime(), customer.getBillingPurchaseTime()) &&
              ObjectsCompat.equals(getBillingPurchaseToken(), customer.getBillingPurchaseToken()) &&
              ObjectsCompat.equals(getBillingSku(), customer.getBillingSku()) &&
              ObjectsCompat.equals(getBillingStatus(), customer.getBillingStatus()) &&
              ObjectsCompat.equals(getEmail(), customer.getEmail()) &&
              ObjectsCompat.equals(getSignupDate(), customer.getSignupDate()) &&
              ObjectsCompat.equals(getSub(), customer.getSub()) &&
              ObjectsCompat.equals(getUpdatedRecordings(), customer.getUpdatedRecordings()) &&
              ObjectsCompat.equals(getUpdatedSensors(), customer.getUpdatedSensors()) &&
              ObjectsCompat.equals(getUsername(), customer.getUsername()) &&
              ObjectsCompat.equals(getLastlogin(), customer.getLastlogin()) &&
              ObjectsCompat.equals(getBillingExpiryDate(), customer.getBillingExpiryDate()) &&
              ObjectsCompat.equals(getMeasurementType(), customer.getMeasurementType()) &&
              ObjectsCompat.equals(getRated(), customer.getRated()) &&
              ObjectsCompat.equals(getGotIt(), customer.getGotIt());
      }
  }
  
  // Hashes the concatenation of all field values, with null appended as the text "null". Equal
  // customers build the same string and so the same hash, though with the other fields matching,
  // id "ab" plus order id "c" and id "a" plus order id "bc" collide.
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getBillingPurchaseOrderId())
      .append(getBillingPurchaseTime())
      .append(getBillingPurchaseToken())
      .append(getBillingSku())
      .append(getBillingStatus())
      .append(getEmail())
      .append(getSignupDate())
      .append(getSub())
      .append(getUpdatedRecordings())
      .append(getUpdatedSensors())
      .append(getUsername())
      .append(getLastlogin())
      .append(getBillingExpiryDate())
      .append(getMeasurementType())
      .append(getRated())
      .append(getGotIt())
      .toString()
      .hashCode();
  }
  
  // Renders every field as name=value in declaration order, with String.valueOf printing null as
  // "null" and no separator after the last field, for example "Customer {id=..., ...,
  // Got_It=null}".
  @Override
   public String toString() {
    return new StringBuilder()
      .append("Customer {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("Billing_Purchase_OrderID=" + String.valueOf(getBillingPurchaseOrderId()) + ", ")
      .append("Billing_Purchase_Time=" + String.valueOf(getBillingPurchaseTime()) + ", ")
      .append("Billing_Purchase_Token=" + String.valueOf(getBillingPurchaseToken()) + ", ")
      .append("Billing_Sku=" + String.valueOf(getBillingSku()) + ", ")
      .append("Billing_Status=" + String.valueOf(getBillingStatus()) + ", ")
      .append("Email=" + String.valueOf(getEmail()) + ", ")
      .append("Signup_Date=" + String.valueOf(getSignupDate()) + ", ")
      .append("Sub=" + String.valueOf(getSub()) + ", ")
      .append("Updated_Recordings=" + String.valueOf(getUpdatedRecordings()) + ", ")
      .append("Updated_Sensors=" + String.valueOf(getUpdatedSensors()) + ", ")
      .append("username=" + String.valueOf(getUsername()) + ", ")
      .append("lastlogin=" + String.valueOf(getLastlogin()) + ", ")
      .append("Billing_Expiry_Date=" + String.valueOf(getBillingExpiryDate()) + ", ")
      .append("Measurement_Type=" + String.valueOf(getMeasurementType()) + ", ")
      .append("Rated=" + String.valueOf(getRated()) + ", ")
      .append("Got_It=" + String.valueOf(getGotIt()))
      .append("}")
      .toString();
  }
  
  // Returns a fresh Builder typed as BuildStep, so callers see only the setters and build; no
  // field has to be set before build.
  public static BuildStep builder() {
      return new Builder();
  }
  
  /** 
   * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
   * This should only be set when referring to an already existing object.
   * @throws IllegalArgumentException Checks that ID is in the proper format
   **/
  public static Customer justId(String id) {
    // The parse only checks the format and its result is discarded; UUID.fromString throws
    // NullPointerException for null and IllegalArgumentException for a malformed string, and both
    // are caught here and rethrown as IllegalArgumentException with the explanatory message.
    try {
      UUID.fromString(id); // Check that ID is in the UUID format - if not an exception is thrown
    } catch (Exception exception) {
      throw new IllegalArgumentException(
              "Model IDs must be unique in the format of UUID. This method is for creating instances " +
              "of an existing object with only its ID field for sending as a mutation parameter. When " +
              "creating a new object, use the standard builder method and leave the ID field blank."
      );
    }
    // Produces a reference-only instance: the checked id followed by sixteen nulls, in constructor
    // order.
    return new Customer(
      id,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  // Seeds a CopyOfBuilder with every current field so callers can change a few values and build a
  // modified copy; the original stays untouched because its fields are final. Since the id is
  // copied too, the built copy keeps the same id.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      Billing_Purchase_OrderID,
      Billing_Purchase_Time,
      Billing_Purchase_Token,
      Billing_Sku,
      Billing_Status,
      Email,
      Signup_Date,
      Sub,
      Updated_Recordings,
      Updated_Sensors,
      username,
      lastlogin,
      Billing_Expiry_Date,
      Measurement_Type,
      Rated,
      Got_It);
  }
  
  // Fluent contract shared by Builder and CopyOfBuilder; every setter returns the builder itself
  // so calls chain, and build may follow any subset of them.
  public interface BuildStep {
    Customer build();
    /**
     * The only setter declared to throw, because it rejects ids that UUID.fromString cannot parse.
     */
    BuildStep id(String id) throws IllegalArgumentException;
    BuildStep billingPurchaseOrderId(String billingPurchaseOrderId);
    BuildStep billingPurchaseTime(String billingPurchaseTime);
    BuildStep billingPurchaseToken(String billingPurchaseToken);
    BuildStep billingSku(String billingSku);
    BuildStep billingStatus(String billingStatus);
    BuildStep email(String email);
    BuildStep signupDate(String signupDate);
    BuildStep sub(String sub);
    BuildStep updatedRecordings(String updatedRecordings);
    BuildStep updatedSensors(String updatedSensors);
    BuildStep username(String username);
    BuildStep lastlogin(String lastlogin);
    BuildStep billingExpiryDate(String billingExpiryDate);
    BuildStep measurementType(String measurementType);
    BuildStep rated(String rated);
    BuildStep gotIt(String gotIt);
  }
  

  // Mutable holder for the values of the next Customer; fields start null and each setter
  // overwrites one, so setting a field twice keeps the last value. build does not reset this
  // state, so the builder can be built from again.
  public static class Builder implements BuildStep {
    private String id;
    private String Billing_Purchase_OrderID;
    private String Billing_Purchase_Time;
    private String Billing_Purchase_Token;
    private String Billing_Sku;
    private String Billing_Status;
    private String Email;
    private String Signup_Date;
    private String Sub;
    private String Updated_Recordings;
    private String Updated_Sensors;
    private String username;
    private String lastlogin;
    private String Billing_Expiry_Date;
    private String Measurement_Type;
    private String Rated;
    private String Got_It;
    public Builder() {
      
    }
    
    @Override
     public Customer build() {
        // A null id means none was supplied, so a random UUID is generated here; two build calls
        // on a builder without an id therefore yield customers with different ids, while a builder
        // with an id set yields that same id each time.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        // Arguments follow the constructor's parameter order, which matches the field
        // declarations.
        return new Customer(
          id,
          Billing_Purchase_OrderID,
          Billing_Purchase_Time,
          Billing_Purchase_Token,
          Billing_Sku,
          Billing_Status,
          Email,
          Signup_Date,
          Sub,
          Updated_Recordings,
          Updated_Sensors,
          username,
          lastlogin,
          Billing_Expiry_Date,
          Measurement_Type,
          Rated,
          Got_It);
    }
    
    /**
     * Validates with the same UUID.fromString parse as justId; a null or malformed id ends in an
     * IllegalArgumentException carrying the parse failure as its cause.
     */
    @Override
     public BuildStep id(String id) throws IllegalArgumentException {
        this.id = id;
        try {
            UUID.fromString(id); // Check that ID is in the UUID format - if not an exception is thrown
        } catch (Exception exception) {
          throw new IllegalArgumentException("Model IDs must be unique in the format of UUID.",
                    exception);
        }
        
        return this;
    }
    
    /**
     * Like the other plain setters, stores the value without any check, null included, and returns
     * this for chaining.
     */
    @Override
     public BuildStep billingPurchaseOrderId(String billingPurchaseOrderId) {
        this.Billing_Purchase_OrderID = billingPurchaseOrderId;
        return this;
    }
    
    @Override
     public BuildStep billingPurchaseTime(String billingPurchaseTime) {
        this.Billing_Purchase_Time = billingPurchaseTime;
        return this;
    }
    
    @Override
     public BuildStep billingPurchaseToken(String billingPurchaseToken) {
        this.Billing_Purchase_Token = billingPurchaseToken;
        return this;
    }
    
    @Override
     public BuildStep billingSku(String billingSku) {
        this.Billing_Sku = billingSku;
        return this;
    }
    
    @Override
     public BuildStep billingStatus(String billingStatus) {
        this.Billing_Status = billingStatus;
        return this;
    }
    
    @Override
     public BuildStep email(String email) {
        this.Email = email;
        return this;
    }
    
    @Override
     public BuildStep signupDate(String signupDate) {
        this.Signup_Date = signupDate;
        return this;
    }
    
    @Override
     public BuildStep sub(String sub) {
        this.Sub = sub;
        return this;
    }
    
    @Override
     public BuildStep updatedRecordings(String updatedRecordings) {
        this.Updated_Recordings = updatedRecordings;
        return this;
    }
    
    @Override
     public BuildStep updatedSensors(String updatedSensors) {
        this.Updated_Sensors = updatedSensors;
        return this;
    }
    
    @Override
     public BuildStep username(String username) {
        this.username = username;
        return this;
    }
    
    @Override
     public BuildStep lastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
        return this;
    }
    
    @Override
     public BuildStep billingExpiryDate(String billingExpiryDate) {
        this.Billing_Expiry_Date = billingExpiryDate;
        return this;
    }
    
    @Override
     public BuildStep measurementType(String measurementType) {
        this.Measurement_Type = measurementType;
        return this;
    }
    
    @Override
     public BuildStep rated(String rated) {
        this.Rated = rated;
        return this;
    }
    
    @Override
     public BuildStep gotIt(String gotIt) {
        this.Got_It = gotIt;
        return this;
    }
  }
  

  // A non-static inner class, so each instance is tied to the Customer that created it; its
  // private constructor leaves copyOfBuilder as the way to obtain one.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String billingPurchaseOrderId, String billingPurchaseTime, String billingPurchaseToken, String billingSku, String billingStatus, String email, String signupDate, String sub, String updatedRecordings, String updatedSensors, String username, String lastlogin, String billingExpiryDate, String measurementType, String rated, String gotIt) {
      // super.id reruns the UUID check on the copied id, so the copy keeps the source's id instead
      // of receiving a random one at build.
      super.id(id);
      // The remaining values go through one chain of setters; each returns this, so every call in
      // the chain writes into this builder.
      super.billingPurchaseOrderId(billingPurchaseOrderId)
        .billingPurchaseTime(billingPurchaseTime)
        .billingPurchaseToken(billingPurchaseToken)
        .billingSku(billingSku)
        .billingStatus(billingStatus)
        .email(email)
        .signupDate(signupDate)
        .sub(sub)
        .updatedRecordings(updatedRecordings)
        .updatedSensors(updatedSensors)
        .username(username)
        .lastlogin(lastlogin)
        .billingExpiryDate(billingExpiryDate)
        .measurementType(measurementType)
        .rated(rated)
        .gotIt(gotIt);
    }
    
    /**
     * Narrows the return type to CopyOfBuilder so chained calls keep that type; the cast holds
     * because the superclass setter returns this. id is not overridden, so a chain continued after
     * id sees only BuildStep.
     */
    @Override
     public CopyOfBuilder billingPurchaseOrderId(String billingPurchaseOrderId) {
      return (CopyOfBuilder) super.billingPurchaseOrderId(billingPurchaseOrderId);
    }
    
    @Override
     public CopyOfBuilder billingPurchaseTime(String billingPurchaseTime) {
      return (CopyOfBuilder) super.billingPurchaseTime(billingPurchaseTime);
    }
    
    @Override
     public CopyOfBuilder billingPurchaseToken(String billingPurchaseToken) {
      return (CopyOfBuilder) super.billingPurchaseToken(billingPurchaseToken);
    }
    
    @Override
     public CopyOfBuilder billingSku(String billingSku) {
      return (CopyOfBuilder) super.billingSku(billingSku);
    }
    
    @Override
     public CopyOfBuilder billingStatus(String billingStatus) {
      return (CopyOfBuilder) super.billingStatus(billingStatus);
    }
    
    @Override
     public CopyOfBuilder email(String email) {
      return (CopyOfBuilder) super.email(email);
    }
    
    @Override
     public CopyOfBuilder signupDate(String signupDate) {
      return (CopyOfBuilder) super.signupDate(signupDate);
    }
    
    @Override
     public CopyOfBuilder sub(String sub) {
      return (CopyOfBuilder) super.sub(sub);
    }
    
    @Override
     public CopyOfBuilder updatedRecordings(String updatedRecordings) {
      return (CopyOfBuilder) super.updatedRecordings(updatedRecordings);
    }
    
    @Override
     public CopyOfBuilder updatedSensors(String updatedSensors) {
      return (CopyOfBuilder) super.updatedSensors(updatedSensors);
    }
    
    @Override
     public CopyOfBuilder username(String username) {
      return (CopyOfBuilder) super.username(username);
    }
    
    @Override
     public CopyOfBuilder lastlogin(String lastlogin) {
      return (CopyOfBuilder) super.lastlogin(lastlogin);
    }
    
    @Override
     public CopyOfBuilder billingExpiryDate(String billingExpiryDate) {
      return (CopyOfBuilder) super.billingExpiryDate(billingExpiryDate);
    }
    
    @Override
     public CopyOfBuilder measurementType(String measurementType) {
      return (CopyOfBuilder) super.measurementType(measurementType);
    }
    
    @Override
     public CopyOfBuilder rated(String rated) {
      return (CopyOfBuilder) super.rated(rated);
    }
    
    @Override
     public CopyOfBuilder gotIt(String gotIt) {
      return (CopyOfBuilder) super.gotIt(gotIt);
    }
  }
  
}
