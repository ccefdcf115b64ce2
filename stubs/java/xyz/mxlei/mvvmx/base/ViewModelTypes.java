// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the view model class a screen names in its superclass's type arguments, e.g.
 * MainMenuViewModel in BaseActivity<ActivityMainMenuBinding, MainMenuViewModel>.
 */
final class ViewModelTypes {
    private ViewModelTypes() {
    }

    @SuppressWarnings("unchecked")
    static Class<? extends BaseViewModel<?>> of(Class<?> screen) {
        for (Class<?> c = screen; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<? extends BaseViewModel<?>>) argument;
                    }
                }
            }
        }
        return (Class<? extends BaseViewModel<?>>) (Class<?>) BaseViewModel.class;
    }
}
