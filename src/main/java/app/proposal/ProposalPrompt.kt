/*
 * Pairs a Boolean query, shouldPropose, with markProposalShown, which returns nothing.
 */
package app.proposal

interface ProposalPrompt {
    fun markProposalShown()

    fun shouldPropose(): Boolean
}
