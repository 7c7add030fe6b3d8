package gov.valbenix.iam.rx;

/**
 * Lifecycle events of an activity or fragment, as fed to a LifecycleManager.
 */
public enum ActivityEvent {
    onCreate,
    onStart,
    onResume,
    onPause,
    onStop,
    onDestory
}
