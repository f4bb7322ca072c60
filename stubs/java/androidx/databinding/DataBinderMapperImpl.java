// Stand-in for the mapper the data-binding compiler generates for the app (the compiler is not run here): it hands every layout to the app module's own mapper.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /** The app module's mapper, which lists the mappers of the libraries in turn. */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.<DataBinderMapper>singletonList(new com.calmebex.kangeqiu.DataBinderMapperImpl());
    }
}
