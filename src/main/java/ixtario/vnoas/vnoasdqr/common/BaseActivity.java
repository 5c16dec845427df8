package ixtario.vnoas.vnoasdqr.common;

/** Screens of the common package; all of it is in base.BaseActivity. */
public abstract class BaseActivity extends ixtario.vnoas.vnoasdqr.base.BaseActivity {
}
