<#-- SPI driver: the initializers write CON1, CON2 and STAT in that order, so SPIEN comes last. -->
/*
 * ${moduleName} driver, generated from the SPI module's configuration.
 */
#include <xc.h>
#include "${moduleName?lower_case}.h"

<#list initializers as init>
<#if init.comment?has_content>
/* ${init.comment} */
</#if>
void ${moduleName}_${init.name}(void)
{
<#list init.registers as register>
    // <#list register.settings as setting>${setting.name} ${setting.option}<#if setting.comment??> (${setting.comment})</#if><#sep>; </#list>
    ${register.name} = ${register.hexValue};
</#list>
<#list interrupts as interrupt>
    ${interrupt.flag} = 0;
    ${interrupt.enable} = 1;
</#list>
}

</#list>
<#list interrupts as interrupt>
void __attribute__((interrupt, no_auto_psv)) ${interrupt.vector}(void)
{
    ${interrupt.flag} = 0;
}

</#list>
<#list ["8", "16"] as width>
<#if settings["width" + width] == "true">
uint${width}_t ${moduleName}_Exchange${width}bit(uint${width}_t data)
{
    while (${moduleName}STATbits.SPITBF);
    ${moduleName}BUF = data;
    while (${moduleName}STATbits.SRXMPT);
    return ${moduleName}BUF;
}

</#if>
</#list>
