// Stand-in for Emphasis (HighlightMode), written for this project.
package com.athkalia.emphasis;

public enum HighlightMode {
    BACKGROUND, TEXT
}
