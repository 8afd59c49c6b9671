// Plain stand-in for CWAC AndDown (native Markdown code): hands on to the commonmark library.
package com.commonsware.cwac.anddown;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class AndDown {
    private final Parser parser = Parser.builder().build();
    private final HtmlRenderer renderer = HtmlRenderer.builder().build();

    /** Headings written without a space after the #s ("###Title") are read as headings, as the native code did. */
    public String markdownToHtml(String raw) {
        return renderer.render(parser.parse(raw.replaceAll("(?m)^(#{1,6})(?=[^#\\s])", "$1 ")));
    }
}
