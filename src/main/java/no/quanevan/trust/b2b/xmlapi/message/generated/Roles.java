package no.quanevan.trust.b2b.xmlapi.message.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "role"
})
@XmlRootElement(name = "Roles")
public class Roles {

    // Marked required, but the field stays null until getRole is first called or a Role element is
    // unmarshalled. There is no setter; callers change the returned list in place.
    @XmlElement(name = "Role", required = true)
    protected List<Role> role;

    /**
     * Gets the value of the role property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the role property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRole().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Role }
     *
     *
     */
    public List<Role> getRole() {
        // Lazy creation means getRole never returns null. An absent or empty Roles element yields
        // an empty list, and marshalling an empty list writes no Role elements.
        if (role == null) {
            role = new ArrayList<Role>();
        }
        return this.role;
    }


    /**
     * <p>Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "person",
        "businessPosition"
    })
    public static class Role {

        // Person and BusinessPosition are both optional, so either getter may return null. Role
        // has no root element annotation and is only written inside Roles.
        @XmlElement(name = "Person")
        protected PersonTypeInCombinationDef person;
        @XmlElement(name = "BusinessPosition")
        protected BusinessPositionType businessPosition;

        /**
         * Gets the value of the person property.
         *
         * @return
         *     possible object is
         *     {@link PersonTypeInCombinationDef }
         *
         */
        public PersonTypeInCombinationDef getPerson() {
            return person;
        }

        /**
         * Sets the value of the person property.
         *
         * @param value
         *     allowed object is
         *     {@link PersonTypeInCombinationDef }
         *
         */
        public void setPerson(PersonTypeInCombinationDef value) {
            this.person = value;
        }

        /**
         * Gets the value of the businessPosition property.
         *
         * @return
         *     possible object is
         *     {@link BusinessPositionType }
         *
         */
        public BusinessPositionType getBusinessPosition() {
            return businessPosition;
        }

        /**
         * Sets the value of the businessPosition property.
         *
         * @param value
         *     allowed object is
         *     {@link BusinessPositionType }
         *
         */
        public void setBusinessPosition(BusinessPositionType value) {
            this.businessPosition = value;
        }

    }

}
