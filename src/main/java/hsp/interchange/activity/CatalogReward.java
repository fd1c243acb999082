package hsp.interchange.activity;

/**
 * Reward task "catalog" (RewardFragment, no extras): the code printed in the catalog is sent with
 * submitCatalogCode; the form and the reply are SerialReward's.
 */
public class CatalogReward extends SerialReward {
    {
        tag = "submitCatalogCode";
        paramName = "catalogCode";
        screenTitle = "کد کاتالوگ";
        description = "کد درج شده در کاتالوگ را وارد کنید تا امتیاز آن به حساب شما اضافه شود .";
    }
}
