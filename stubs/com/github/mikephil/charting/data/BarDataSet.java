// Stands in for the unavailable MPAndroidChart library (com.github.PhilJay:MPAndroidChart); only what this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Entry i is drawn in colour i of the list, repeating the list when it is shorter. */
public class BarDataSet {

    private final List<BarEntry> mEntries;
    private final String mLabel;
    private List<Integer> mColors = Collections.singletonList(Color.GRAY);

    public BarDataSet(List<BarEntry> yVals, String label) {
        mEntries = new ArrayList<>(yVals);
        mLabel = label;
    }

    public List<BarEntry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors.isEmpty() ? Collections.singletonList(Color.GRAY) : new ArrayList<>(colors);
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
