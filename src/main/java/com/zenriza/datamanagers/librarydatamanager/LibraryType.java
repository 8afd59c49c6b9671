/*
 * The five library kinds, each with a display name, a loader event suffix and a human-readable
 * title.
 */
package com.zenriza.datamanagers.librarydatamanager;

public enum LibraryType {
    Favorites("Favorites"),
    Guides("Guides"),
    Patterns("Patterns"),
    Classes("Classes"),
    Projects("Projects");

    private final String type;

    LibraryType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }

    public String loaderIdentifier() {
        // Every constant has a case, so the null default is never reached;
        // LibraryDataManager.getListing appends the result to the event prefix.
        switch (this) {
            case Classes:
                return "loadClassLibrary";
            case Projects:
                return "loadMyProjects";
            case Favorites:
                return "loadMyFavorites";
            case Guides:
                return "loadGuideLibrary";
            case Patterns:
                return "loadPatternLibrary";
            default:
                return null;

        }
    }

    public String title() {
        // Favorites keeps its plain name as its title. The default falling back to type() is
        // unreachable, because every current constant has a case.
        switch (this) {
            case Classes:
                return "Class Library";
            case Projects:
                return "My Projects";
            case Favorites:
                return "Favorites";
            case Guides:
                return "Guide Library";
            case Patterns:
                return "Pattern Library";
            default:
                return type();
        }
    }

}
