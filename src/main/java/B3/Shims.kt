package B3

// kotlin's NoWhenBranchMatchedException as R8 named it (B3); a class, so Java can construct it too.

/** NoWhenBranchMatchedException: a when over a closed set of types met none of them. */
class t_2 : NoWhenBranchMatchedException()
