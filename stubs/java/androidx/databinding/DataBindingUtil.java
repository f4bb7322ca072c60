// Stand-in for the data-binding runtime (not served): finds the generated binding of an inflated layout
// through the mapper that the data-binding compiler would generate (androidx.databinding.DataBinderMapperImpl).
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static List<DataBinderMapper> sMappers;

    /** Returns the view's binding, making it from the layout tag on the view when there is none yet. */
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId((String) tag);
            if (layoutId != 0) {
                return (T) mapper.getDataBinder(null, root, layoutId);
            }
        }
        throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            sMappers = new ArrayList<>();
            try {
                add((DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // no layout of this program is a binding layout
            }
        }
        return sMappers;
    }

    private static void add(DataBinderMapper mapper) {
        sMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency);
        }
    }
}
