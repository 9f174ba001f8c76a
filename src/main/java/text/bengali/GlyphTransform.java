package text.bengali;

import lib.core.text.glyph.GlyphInfo;

import java.util.List;

public interface GlyphTransform {
    /**
     * Callers must pass a mutable list, because implementations set and insert entries.
     */
    void substitute(List<GlyphInfo> items); // rearranges the list of glyphs in place
}
