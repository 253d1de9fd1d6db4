// Stand-in for Metadata (nl.siegmann.epublib.domain), a book's title, authors etc. The program only names
// the type, so the stand-in reads none of it.
package nl.siegmann.epublib.domain;

public class Metadata {
}
