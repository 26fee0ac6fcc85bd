/*
 * Wraps a promo event from the server response together with the payment section elements for
 * display. Id, title and message are fixed in the constructor; selection starts false and changes
 * only through setSelected.
 */
package app.payment.promo;

import java.util.List;

import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PayPromoEventsResponse;
import ru.valledex.lkkcomu.model.pojo.in.base.Element;

/**
 * A promo event offered on the payment screen. Only the selection changes after creation.
 */
public class PromoEventItem {

    private final List<Element> elements;
    private final String promoEventId;
    private final String title;
    private final String message;
    private boolean selected;

    public PromoEventItem(List<Element> elements, PayPromoEventsResponse.PromoEvent promoEvent) {
        this.elements = elements;
        this.promoEventId = promoEvent.getIdPromoEvent();
        // A missing title or message becomes an empty string, so title() and message() never
        // return null; the id is taken as is.
        this.title = promoEvent.getNmTitle() != null ? promoEvent.getNmTitle() : "";
        this.message = promoEvent.getNmMessage() != null ? promoEvent.getNmMessage() : "";
    }

    /** The payment section elements the event was mapped with. */
    public List<Element> getElements() {
        // Returns the list passed to the constructor, not a copy.
        return elements;
    }

    public String getPromoEventId() {
        return promoEventId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String title() {
        return title;
    }

    public String message() {
        return message;
    }
}
