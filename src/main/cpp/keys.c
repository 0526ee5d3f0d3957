/* The app loads "keys" (OnBoardingActivity, SubscriptionActivity) but calls no function of it. */
