// Stand-in for the mapper a data-binding build would generate for BRVAH (com.chad.library), which 3.0.14 does not ship: it maps no layouts.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
