package ixtario.vnoas.vnoasdqr.base;

/** The launcher's base; all of it is in base.BaseActivity. */
public abstract class BaseBindingActivity extends ixtario.vnoas.vnoasdqr.base.BaseActivity {
}
