// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components): only its
// enabled setting is used.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
