package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by name. It merges the app's mapper, which in turn
 * brings in the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Only the app's mapper is added here; its collectDependencies brings in the library mappers.
    addMapper(new game.figures13.DataBinderMapperImpl());
  }
}
