package com.zenriza.organisms.myprojectsorganism;

/**
 * One uploaded project: the title and image its card shows.
 */
public class MyProject {
    private DisplayData displayData;

    public DisplayData getDisplayData() {
        return displayData;
    }

    public static class DisplayData {
        private String title;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
