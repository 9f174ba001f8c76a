package text.bengali;

import lib.core.text.glyph.GlyphInfo;

import java.util.List;

abstract class SequenceSwapStep implements GlyphTransform {
    private GlyphInfo nextItem(List<GlyphInfo> items, int idx) {
        int next = idx + 1;
        if (next < items.size()) {
            return items.get(next);
        }
        return null;
    }

    abstract List<String> contextChars();

    // moves every context char in front of the glyph before it
    @Override
    public void substitute(List<GlyphInfo> items) {
        // Each glyph moves at most one place. [c, ি] becomes [ি, c], and a context char at index 0
        // never moves.
        for (int idx=0; idx < items.size(); idx++) {
            GlyphInfo item = items.get(idx);
            GlyphInfo other = nextItem(items, idx);  // null at the end of the list

            if (other == null) {
                continue;
            }

            // This compares the whole chars string, so a glyph holding more than the sign alone
            // does not match.
            if (this.contextChars().contains(other.chars)) {
                items.set(idx, other);
                // Without this skip, the moved glyph would be compared again and could be swapped
                // a second time.
                idx++;  // skip the swapped glyph
                items.set(idx, item);  // tranfer old current one to next position
            }

        }
    }
}
