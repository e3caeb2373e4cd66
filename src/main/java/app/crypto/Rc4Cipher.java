/*
 * Symmetric RC4 stream cipher. createState runs key scheduling into a CipherState, and crypt XORs
 * bytes with the keystream while advancing that state. Running crypt again from an equal state
 * therefore restores the input. decrypt combines both steps with a key fixed in the code.
 */
package app.crypto;

public class Rc4Cipher {

    public static byte[] decrypt(byte[] data) {
        CipherState state;
        // A fresh state is scheduled on every call, so each buffer starts at keystream position
        // zero. Null data returns null, and the array passed in is overwritten.
        if (data == null || (state = createState("QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK")) == null) {
            return null;
        }
        return crypt(data, state);
    }

    /**
     * RC4 key scheduling; returns null for a null or empty key.
     */
    public static CipherState createState(String key) {
        if (key == null) {
            return null;
        }
        CipherState cipherState = new CipherState();
        for (int i = 0; i < 256; i++) {
            cipherState.box[i] = i;
        }
        cipherState.indexI = 0;
        cipherState.indexJ = 0;
        int keyIndex = 0;
        int j = 0;
        for (int i = 0; i < 256; i++) {
            try {
                int charAt = key.charAt(keyIndex);
                int[] box = cipherState.box;
                int swap = box[i];
                // charAt may exceed 255, but the modulo keeps j inside the box. Example: the box
                // starts as the identity, so a key character 'A' (65) gives j = 65 in the first
                // round and swaps box[0] with box[65].
                j = ((charAt + swap) + j) % 256;
                box[i] = box[j];
                box[j] = swap;
                keyIndex++;
                // Key characters are reused cyclically when the key is shorter than 256.
                keyIndex %= key.length();
            } catch (Exception e) {
                return null;
            }
        }
        return cipherState;
    }

    /**
     * XORs the data in place with the RC4 keystream and keeps the stream position in the state.
     */
    public static byte[] crypt(byte[] data, CipherState cipherState) {
        if (data == null || cipherState == null) {
            return null;
        }
        // Resumes from the saved indices, and box is permuted in place. Two crypt calls on halves
        // of a buffer with one state therefore yield the same bytes as one call on the whole
        // buffer.
        int i = cipherState.indexI;
        int j = cipherState.indexJ;
        for (int n = 0; n < data.length; n++) {
            i++;
            i %= 256;
            int[] box = cipherState.box;
            j = (j + box[i]) % 256;
            int swap = box[i];
            box[i] = box[j];
            box[j] = swap;
            data[n] = (byte) (box[(box[i] + box[j]) % 256] ^ data[n]);
        }
        // Saving the indices lets the next call continue the keystream; without this, each call
        // would restart at i = j = 0 on an already permuted box.
        cipherState.indexI = i;
        cipherState.indexJ = j;
        return data;
    }

    public static class CipherState {
        public int indexI;
        public int indexJ;
        public int[] box = new int[256];

        public CipherState() {
        }
    }
}
