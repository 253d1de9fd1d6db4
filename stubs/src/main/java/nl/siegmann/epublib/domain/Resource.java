// Stand-in for Resource (nl.siegmann.epublib.domain): one file of an EPUB, held as bytes.
package nl.siegmann.epublib.domain;

public class Resource {

    private final byte[] data;

    public Resource(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
