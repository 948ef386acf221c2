<#-- The demo app's page: a form for an organisation number, then its roles and combinations or the error. -->
<#macro combinations list>
  <ol>
  <#list list as combination>
    <li><#list combination.role as role>${role.person.personID.name} (${role.businessPosition})<#sep> + </#list></li>
  </#list>
  </ol>
</#macro>
<!DOCTYPE html>
<html>
<head>
  <meta charset="utf-8">
  <title>IDRights demo: signature combinations</title>
</head>
<body>
  <h1>Signature combinations</h1>
  <form method="get" action="/">
    <label>Organisation number <input name="orgnr" value="${organizationNumber!}"></label>
    <button type="submit">Show</button>
  </form>
<#if errorCode??>
  <p class="error">Error ${errorCode?c}: ${errorMessage}</p>
</#if>
<#if response??>
  <h2>Roles</h2>
  <ul>
  <#list (response.companyRoles.roles.role)![] as role>
    <li>${role.person.personID.name}, born ${role.person.personID.birthDate}: ${role.businessPosition}</li>
  </#list>
  </ul>
  <h2>Signature: ${response.signatureCombinationsResult!}</h2>
  <@combinations (response.signatureCombinations.roles)![]/>
  <h2>Procuration: ${response.procurationCombinationsResult!}</h2>
  <@combinations (response.procurationCombinations.roles)![]/>
</#if>
</body>
</html>
