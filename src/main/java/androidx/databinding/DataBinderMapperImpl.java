/*
 * Entry mapper for data binding: its constructor registers one mapper, and all lookups go through
 * MergedDataBinderMapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates: it merges the app's mapper (which brings the binding
 * adapters library's mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new im.maka.wenzy.DataBinderMapperImpl());
  }
}
