/*
 * Combines the binding mappers of two modules so lookups search both.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.symenex.gprinter.DataBinderMapperImpl());
    addMapper(new com.symenex.printer.DataBinderMapperImpl());
  }
}
