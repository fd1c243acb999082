package hsp.interchange.activity;

/**
 * Reward task "telegram" (RewardFragment: type "telegram", link, dialogImage). The screen is
 * instagramActivity's, which reads the type to open Telegram and to store the id as the Telegram id.
 */
public class TelegramActivity extends instagramActivity {
}
