/*
 * Plain holder for one leaderboard row: the event plus its winner and runner, as public fields.
 */
package edu.alvivik.airnexus;

public class Modal {
    public String event;
    public String winner;
    public String runner;

    public Modal(String event, String winner, String runner) {
        this.event = event;
        this.winner = winner;
        this.runner = runner;
    }
}
