/*
 * Groups the attribute id arrays that views pass when reading styled attributes, plus aliases to
 * the app's own styleable arrays. In each array, a value's position is the index used to read that
 * attribute back from the styled result. Every array here lists its ids in ascending order, which
 * Android's styled-attribute lookup expects.
 */
package com.ixrivik.app;

/** Attribute resource ids passed when reading styled attributes. */
public final class StyleableAttrs {

    /**
     * Adding an id means inserting it at its sorted position. That shifts the read index of every
     * later id in the same array, so each reader that indexes this array has to change with it.
     */
    public static final int[] commonAttrs = new int[] {
        16842804, 16843088, 16843296, 2130968632,
        2130968971, 2130968981, 2130968994, 2130968996, 2130969394,
        2130969403, 2130969441, 2130969442
    };
    public static final int[] buttonAttrs = new int[] {
        2130968670, 2130968957, 2130968993
    };
    public static final int[] cardAttrs = new int[] {
        2130968981, 2130969158, 2130969394
    };
    public static final int[] chipAttrs = new int[] {
        2130968772, 2130968847, 2130968848, 2130968849,
        2130969172
    };
    public static final int[] dialogAttrs = new int[] {
        2130968989, 2130969158, 2130969394
    };
    public static final int[] editTextAttrs = new int[] {
        16842904, 16843087, 16843088, 16843296,
        2130968863, 2130968971, 2130969025
    };
    public static final int[] frameAttrs = new int[] { 16842964 };
    public static final int[] gridAttrs = new int[] { 2130969219 };
    /**
     * iconAttrs, imageAttrs and progressAttrs hold the same two ids, so an index that is valid in
     * one of them reads the same attribute in the others.
     */
    public static final int[] iconAttrs = new int[] { 2130968981, 2130969025 };
    public static final int[] imageAttrs = new int[] { 2130968981, 2130969025 };
    public static final int[] listAttrs = new int[] {
        2130968618, 2130968981, 2130969025, 2130969153, 2130969159,
        2130969241
    };
    public static final int[] labelAttrs = new int[] { 2130968618 };
    public static final int[] menuAttrs = new int[] {
        2130968989, 2130969304, 2130969394
    };
    public static final int[] navigationAttrs = new int[] {
        2130969025, 2130969154, 2130969155,
        2130969160, 2130969162
    };
    public static final int[] overlayAttrs = new int[] { 2130969253 };
    public static final int[] paddingAttrs = new int[] { 2130968619 };
    public static final int[] progressAttrs = new int[] { 2130968981, 2130969025 };
    public static final int[] ratingAttrs = new int[] {
        2130968981, 2130968998, 2130969304, 2130969394
    };

    /**
     * These point at the app's own styleables (res/values/attrs.xml), whose attribute names sort
     * into the indices the views read.
     */
    public static final int[] CollapsingSection = R.styleable.CollapsingSection;
    /**
     * These arrays are the styleables themselves, not copies of their contents, so editing
     * attrs.xml changes what they hold without any change to this class.
     */
    public static final int[] DisclaimerView = R.styleable.DisclaimerView;
    public static final int[] EmptyListView = R.styleable.EmptyListView;
    public static final int[] NavigationButtonField = R.styleable.NavigationButtonField;
    public static final int[] OnboardingHeaderView = R.styleable.OnboardingHeaderView;
    public static final int[] RangeSeekerField = R.styleable.RangeSeekerField;
}
