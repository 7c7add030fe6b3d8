// Stand-in for devliving.online.securedpreferencestore.DefaultRecoveryHandler (SecuredPreferenceStore, not served).
// The real handler recovers from lost AndroidKeyStore keys; the stand-in store keeps no keys, so there is nothing to
// recover and the store only holds on to it.
package devliving.online.securedpreferencestore;

public class DefaultRecoveryHandler {
}
