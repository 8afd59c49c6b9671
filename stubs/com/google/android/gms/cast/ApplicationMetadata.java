// Plain stand-in for Google Cast's ApplicationMetadata: describes a receiver app on a cast device; there is none here.
package com.google.android.gms.cast;

public class ApplicationMetadata {
}
