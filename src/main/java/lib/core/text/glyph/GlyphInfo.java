package lib.core.text.glyph;

/**
 * A glyph: its glyph id, its cid from the same glyph-index table, and the chars it stands for.
 */
public class GlyphInfo {
    public final int glyphId;
    public final int cid;
    public final String chars;

    public GlyphInfo(int glyphId, int cid, String chars) {
        this.glyphId = glyphId;
        this.cid = cid;
        this.chars = chars;
    }
}
