/*
 * Keys live only in the static KEYS map, shared by every Generator and Store, so they vanish with
 * the process, unlike the device key store, which keeps them across restarts.
 */
package standin;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's key store, the "AndroidKeyStore" security provider, which Robolectric
 * does not have: an AES key generated for an alias is kept in memory for this process and handed
 * back by that alias; the app's cipher then works with it as it does with a device key.
 */
public final class AndroidKeyStoreProvider extends Provider {

    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    /** Puts this provider in place of any earlier one, whose classes may be another sandbox's. */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", 1.0, "device key store stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("a key store key needs its KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("a key store key needs its KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Always 256 bits, whatever key size the spec names; the device key store takes the
            // size from the spec.
            byte[] material = new byte[32];
            new SecureRandom().nextBytes(material);
            // This key's material stays readable through getEncoded, where a device key store key
            // gives null.
            SecretKey key = new SecretKeySpec(material, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }

    /** The key store calls the app makes: load, containsAlias and getKey; the rest is not called. */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        /**
         * The device key store also lists, counts and deletes entries; here every call but load,
         * containsAlias and getKey throws.
         */
        private static UnsupportedOperationException notCalled() {
            return new UnsupportedOperationException("the app only loads the store and reads its key");
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            throw notCalled();
        }

        @Override
        public Enumeration<String> engineAliases() {
            throw notCalled();
        }

        @Override
        public int engineSize() {
            throw notCalled();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw notCalled();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw notCalled();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw notCalled();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw notCalled();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw notCalled();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            throw notCalled();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            throw notCalled();
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            throw notCalled();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            throw notCalled();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            throw notCalled();
        }
    }
}
