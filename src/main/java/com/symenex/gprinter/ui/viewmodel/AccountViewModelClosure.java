/*
 * Carries the arguments of an intercepted openSelectAvator call; when run, it hands them to the
 * static body method.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Around-closure of AccountViewModel.openSelectAvator (ajc form): proceeds into openSelectAvatorBody. */
public class AccountViewModelClosure extends AroundClosure {
    public AccountViewModelClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        // state holds the view model, the view and the join point in that order, and run ignores
        // its own argument.
        AccountViewModel.openSelectAvatorBody((AccountViewModel) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
