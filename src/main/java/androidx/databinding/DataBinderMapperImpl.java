package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by this exact name. It merges the app's mapper, which
 * in turn lists the data binding adapters' mapper among its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorreto.chat.DataBinderMapperImpl());
    }
}
