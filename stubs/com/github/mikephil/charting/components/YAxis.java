// Stands in for the unavailable MPAndroidChart library (com.github.PhilJay:MPAndroidChart); only what this app calls.
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
