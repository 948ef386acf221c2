package no.quanevan.trust.b2b.xmlapi.message.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for personTypeInCombinationDef complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "personTypeInCombinationDef", propOrder = {
    "personID"
})
public class PersonTypeInCombinationDef {

    // The only element of this type, and it is optional. getPersonID returns null when the
    // PersonID element is absent.
    @XmlElement(name = "PersonID")
    protected PersonIDTypeDef personID;

    /**
     * Gets the value of the personID property.
     *
     * @return
     *     possible object is
     *     {@link PersonIDTypeDef }
     *
     */
    public PersonIDTypeDef getPersonID() {
        return personID;
    }

    /**
     * Sets the value of the personID property.
     *
     * @param value
     *     allowed object is
     *     {@link PersonIDTypeDef }
     *
     */
    public void setPersonID(PersonIDTypeDef value) {
        this.personID = value;
    }

}
