/*
 * Exercises a glyph substitution step that moves Bengali vowel signs within a list of GlyphInfo,
 * plus a comparator that orders strings. Each test fills the two maps the reorder object was built
 * with, runs substitute on a list in place and compares the resulting chars. The index map
 * supplies the numbers of the parts a two-part sign is split into. The override map supplies a
 * whole GlyphInfo for a part string.
 */
package com.garsadex.framecuttingpro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.core.text.glyph.GlyphInfo;

import org.junit.Test;

import text.bengali.BengaliVowelReorder;
import text.bengali.GlyphTransform;
import text.bengali.LengthFirstComparator;

public class BengaliVowelReorderTest {

  /**
   * Keyed by code point; the first value of each pair shows up as glyphId and the second as cid of
   * the inserted glyph. The maps are passed to reorder at construction, so entries put inside a
   * test reach it.
   */
  private final Map<Integer, int[]> glyphIndices = new HashMap<>();
  private final Map<String, GlyphInfo> glyphOverrides = new HashMap<>();
  private final GlyphTransform reorder = new BengaliVowelReorder(glyphIndices, glyphOverrides);

  @Test
  public void twoPartSignsAreSplitAndTheLeftPartMovesBeforeTheConsonant() {
    glyphIndices.put((int) 'ে', new int[]{71, 1071});
    glyphIndices.put((int) 'া', new int[]{62, 1062});
    // When a split part has an override, that exact object is placed in the list, as the
    // assertSame below checks.
    GlyphInfo auLength = new GlyphInfo(87, 1087, "ৗ");
    glyphOverrides.put("ৗ", auLength);

    List<GlyphInfo> ko = glyphs("ক", "ো");
    reorder.substitute(ko);
    // Two glyphs become three: ো is split into ে, moved before ক, and া, left after it.
    assertEquals(asList("ে", "ক", "া"), chars(ko));
    assertEquals(71, ko.get(0).glyphId);
    assertEquals(1071, ko.get(0).cid);
    assertEquals(62, ko.get(2).glyphId);

    List<GlyphInfo> kou = glyphs("ক", "ৌ", "ম", "ো");
    reorder.substitute(kou);
    // Each sign moves only before its own preceding consonant; ৌ splits into ে and the override ৗ.
    assertEquals(asList("ে", "ক", "ৗ", "ে", "ম", "া"), chars(kou));
    assertSame(auLength, kou.get(2));
  }

  @Test
  public void leftSideSignsMoveBeforeTheirConsonant() {
    List<GlyphInfo> word = glyphs("ক", "ি", "ম", "ে", "ল", "ৈ", "র");
    reorder.substitute(word);
    assertEquals(asList("ি", "ক", "ে", "ম", "ৈ", "ল", "র"), chars(word));
  }

  @Test
  public void signsWithNoConsonantBeforeThemAndTextWithoutLeftSignsStay() {
    // A left sign at position 0 has no consonant before it, so it stays put.
    List<GlyphInfo> leading = glyphs("ি", "ক");
    reorder.substitute(leading);
    assertEquals(asList("ি", "ক"), chars(leading));

    glyphIndices.put((int) 'ে', new int[]{71, 1071});
    glyphIndices.put((int) 'া', new int[]{62, 1062});
    // A lone two-part sign is still split even with nothing to move before.
    List<GlyphInfo> lone = glyphs("ো");
    reorder.substitute(lone);
    assertEquals(asList("ে", "া"), chars(lone));

    List<GlyphInfo> plain = glyphs("ক", "া", "ম", "ু");
    // The copy holds the same GlyphInfo objects, so equality shows none was replaced or moved.
    List<GlyphInfo> before = new ArrayList<>(plain);
    reorder.substitute(plain);
    assertEquals(before, plain);
  }

  @Test
  public void longerStringsComeFirstThenAlphabetical() {
    // Length descending, then natural order within a length: "abc" (3), then "ab", "ac", "zz" (2),
    // then "d".
    List<String> keys = new ArrayList<>(asList("zz", "d", "ac", "abc", "ab"));
    Collections.sort(keys, new LengthFirstComparator());
    assertEquals(asList("abc", "ab", "ac", "zz", "d"), keys);
  }

  /**
   * Both numbers of each glyph equal its position, so ids taken from the index map stand out from
   * them.
   */
  private static List<GlyphInfo> glyphs(String... chars) {
    List<GlyphInfo> list = new ArrayList<>();
    for (int i = 0; i < chars.length; i++) {
      list.add(new GlyphInfo(i, i, chars[i]));
    }
    return list;
  }

  private static List<String> chars(List<GlyphInfo> glyphs) {
    List<String> list = new ArrayList<>();
    for (GlyphInfo glyph : glyphs) {
      list.add(glyph.chars);
    }
    return list;
  }
}
