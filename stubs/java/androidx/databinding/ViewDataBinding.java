// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served):
// the base of the generated *BindingImpl classes, with the members they call.
package androidx.databinding;

import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View mRoot;
    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Tells property observers of a change; the app registers none, so there is no one to tell. */
    public void notifyPropertyChanged(int fieldId) {
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Marks the root as carrying this binding, so that DataBindingUtil.getBinding finds it. */
    protected void setRootTag(View view) {
        view.setTag(R_TAG_BINDING, this);
    }

    /** Schedules executeBindings on the main thread; bindings made off a looper run at once. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        if (Looper.myLooper() == Looper.getMainLooper() && mRoot.getHandler() != null) {
            mRoot.post(mRebindRunnable);
        } else {
            mRebindRunnable.run();
        }
    }

    static ViewDataBinding getBinding(View view) {
        Object binding = view == null ? null : view.getTag(R_TAG_BINDING);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /**
     * Collects the views of a layout into the slots that the generated class uses: the root in 0,
     * views tagged "binding_N" in N, and views whose id is in viewsWithIds in the slot it gives.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        } else if (isRoot) {
            index = 0;
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static final String BINDING_TAG_PREFIX = "binding_";

    /** A key for View.setTag(int, Object): any id of the app's package range will do. */
    private static final int R_TAG_BINDING = 0x7f7f0001;

    /** The layouts included with a binding of their own; the app's layouts include none. */
    protected static class IncludedLayouts {
    }
}
