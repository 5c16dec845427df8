package ixtario.vnoas.vnoasdqr.core;

/** Screens of the core package; all of it is in base.BaseActivity. */
public abstract class BaseBindingActivity extends ixtario.vnoas.vnoasdqr.base.BaseActivity {
}
