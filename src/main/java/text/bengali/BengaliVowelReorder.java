package text.bengali;

import lib.core.text.glyph.GlyphInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Splits the two-part Bengali vowel signs, then lets the superclass move the left-side signs in
 * front of the glyph before them.
 */
public class BengaliVowelReorder extends SequenceSwapStep {
    private final Map<Integer, int[]> glyphIndices;
    private final Map<String, GlyphInfo> glyphOverrides;

    /**
     * Only these three are moved by the superclass pass. ো and ৌ are not listed because they are
     * split into ে plus a right part before that pass runs.
     */
    private static final String[] vowelSigns = { "ি", "ে", "ৈ" };

    public BengaliVowelReorder(Map<Integer, int[]> glyphIndices, Map<String, GlyphInfo> glyphOverrides) {
        this.glyphIndices = glyphIndices;
        this.glyphOverrides = glyphOverrides;
    }

    private GlyphInfo glyphFor(char ch) {
        // check the overrides first
        GlyphInfo g = this.glyphOverrides.get(String.valueOf(ch));
        if (g != null) {
            return g;
        }

        // fall back to the index map
        int[] inds = this.glyphIndices.get((int)ch);
        int gid = inds[0];
        int cid = inds[1];

        return new GlyphInfo(gid, cid, String.valueOf(ch));
    }

    private void replaceWithPair(int idx, List<GlyphInfo> items, char w1, char w2) {
        GlyphInfo g1 = this.glyphFor(w1);
        GlyphInfo g2 = this.glyphFor(w2);

        items.set(idx, g1);  // first glyph replaces the original one
        // The list grows by one here, so it must support insertion. The loop next visits the
        // inserted right part, which is neither ো nor ৌ and is skipped.
        items.add(idx + 1, g2);   // second glyph is inserted right after it
    }

    /**
     * Splits the two-part vowel signs and then moves the left-side vowel signs
     * in front of the glyph before them.
     *
     * ো -> ে + া
     * ৌ -> ে + ৗ
     * c + ি -> ি + c (likewise for ে and ৈ)
     */
    @Override
    public void substitute(List<GlyphInfo> items) {
        // split the two-part vowels first, the super call then moves the left-side vowels

        for (int idx =0; idx < items.size(); idx ++) {
            GlyphInfo g = items.get(idx);
            char ch;
            if (g.chars.equals("ো")) {
                ch = 2494;
            } else if (g.chars.equals("ৌ")) {
                ch = 2519;
            } else {
                continue;
            }
            // Left part first, right part second, matching the mapping in the method comment.
            this.replaceWithPair(idx, items, (char)2503, ch);
        }
        // This must run after the split so that the new ে is moved in front of the consonant too.
        super.substitute(items);
    }

    @Override
    List<String> contextChars () {
        return Arrays.asList(BengaliVowelReorder.vowelSigns);
    }
}
