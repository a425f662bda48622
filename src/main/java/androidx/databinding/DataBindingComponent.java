package androidx.databinding;

/**
 * Normally generated for the app. Every binding adapter here is static, so the component has no
 * getters.
 */
public interface DataBindingComponent {
}
