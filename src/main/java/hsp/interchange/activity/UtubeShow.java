package hsp.interchange.activity;

/**
 * Reward task "youtube" without a channel link (RewardFragment: type "youtube", link, dialogImage).
 * The screen is instagramActivity's; an empty link hides the open-channel button.
 */
public class UtubeShow extends instagramActivity {
}
