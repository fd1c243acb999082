package hsp.interchange.activity;

/**
 * Referral sharing opened by the older reward click handler with "text" (the invitation) and
 * "referral" (the user's code); the screen is InviteActivity's, which prefers these extras.
 */
public class InviteFriends extends InviteActivity {
}
