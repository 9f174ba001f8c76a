package text.bengali;

import java.util.Comparator;

/**
 * Orders longer strings first, strings of the same length lexicographically.
 */
public class LengthFirstComparator implements Comparator<String> {

    /**
     * Longer strings come first, so "abc" sorts before "zz" and "ab" before "ac". Null arguments
     * throw.
     */
    @Override
    public int compare(String o1, String o2) {
        if (o2.length() > o1.length()) {  // o2 has bigger length and we are moving it to the head
            return 1;
        }

        if (o1.length() > o2.length()) {  // o1 has bigger length and stays in front
            return -1;
        }

        return o1.compareTo(o2);  // same lenght use standard comparison
    }
}
