/*
 * Names each tracked screen by a category and name pair, grouped by app area. The constant name is
 * not what gets reported; CourseExperience, for example, maps to the pair video and player. Both
 * string fields are package-private and set once in the constructor.
 */
package com.zenriza.craftsy.main.tracking;

public enum ScreenNameEnum {
    // MY_CRAFTSY
    MyClassesGallery("mycraftsy", "gallery_class"),
    MyPatternGallery("mycraftsy", "gallery_pattern"),

    // ACCOUNT
    AccountWishlist("account", "wishlist"),
    AccountProfile("account", "profile"),
    AccountHelp("account", "help"),
    AccountAccount("account", "account"),
    AccountOffline("account", "offline"),

    // COURSE
    CourseExperience("video", "player"),

    // EXPLORE
    ExploreGallery("explore", "gallery"),
    Explore("explore", "explore"),
    ExploreDetail("explore", "detail"),
    ExploreCart("explore", "cart"),
    ExplorePayment("explore", "payment"),
    ExploreSearch("explore", "search"),
    ExploreFilter("explore", "filter"),

    // REGISTRATION
    AccountRegistration("registration", "account_registration"),
    AccountSignIn("registration", "account_sign_in"),
    OnboardingCategoryPage("registration","onboarding_categories"),
    OnboardingTopics("registration","onboarding_topics" ),
    OnboardingProducts("registration","onboarding_product"),
    OnboardingRegister("registration","onboarding_register");

    /**
     * The name field is separate from the enum's name() method: ExploreCart.name is "cart", while
     * ExploreCart.name() returns "ExploreCart".
     */
    String category = "";
    String name = "";

    private ScreenNameEnum(String categ, String nm) {
        category = categ;
        name = nm;
    }
};
