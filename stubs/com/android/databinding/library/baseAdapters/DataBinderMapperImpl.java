// Stand-in for com.android.databinding.library.baseAdapters.DataBinderMapperImpl, the mapper that newer data-binding
// runtimes generate for the adapters library and that gov.valbenix.iam.tacsdk.DataBinderMapperImpl names as its one
// dependency; the served adapters 1.3.1 has none. The adapters library has no layouts, so this mapper binds nothing
// and knows no layout tag: it keeps android.databinding.DataBinderMapper's answers for an unknown layout.
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
