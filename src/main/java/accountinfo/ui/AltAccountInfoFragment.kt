package accountinfo.ui

/** The account information screen of this variant: the given screen as it is. */
class AltAccountInfoFragment : AccountInfoFragment()
