package B3

// R8's name for kotlin.NoWhenBranchMatchedException (B3.t_2), thrown by exhaustive whens.
typealias t_2 = kotlin.NoWhenBranchMatchedException
