/*
 * Holds a nullable string and two flags and copies them to and from data streams. The Serializer
 * object comes first, then enabled, then the private flag.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SavedString implements Persistable {
    private boolean savedFlag = true;
    public String value = null;
    public boolean enabled = true;

    /**
     * Reads must follow the exact order write uses, or the two booleans swap.
     */
    public final void read(DataInputStream in) throws IOException {
        this.value = (String) Serializer.readObject(in);
        this.enabled = in.readBoolean();
        this.savedFlag = in.readBoolean();
    }

    public final void write(DataOutputStream out) throws IOException {
        Serializer.writeObject(this.value, out);
        out.writeBoolean(this.enabled);
        out.writeBoolean(this.savedFlag);
    }
}
