// Stand-in for android.databinding.DataBinderMapper, the class that the data-binding code generator wrote into each
// app. com.android.databinding:library 1.3.1's DataBindingUtil creates it with `new DataBinderMapper()` and asks it
// for bindings, layout ids and property names; gov.valbenix.iam.tacsdk.DataBinderMapperImpl extends it. A plain
// instance hands every call on to the app's mapper and the mappers that mapper depends on.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataBinderMapper {
    /**
     * The mappers a plain instance hands on to, filled on first use. A subclass is a mapper of its own: its list
     * stays empty, so what it does not override answers "unknown".
     */
    private List<DataBinderMapper> mMappers;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /**
     * Returns 0 for a tag that no mapper knows.
     */
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    private synchronized List<DataBinderMapper> mappers() {
        if (mMappers == null) {
            mMappers = new ArrayList<>();
            if (getClass() == DataBinderMapper.class) {
                addMapper(new gov.valbenix.iam.tacsdk.DataBinderMapperImpl());
            }
        }
        return mMappers;
    }

    /**
     * Adds the mapper and, depth first, its dependencies; a mapper class already added is skipped.
     */
    private void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper added : mMappers) {
            if (added.getClass() == mapper.getClass()) {
                return;
            }
        }
        mMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }
}
